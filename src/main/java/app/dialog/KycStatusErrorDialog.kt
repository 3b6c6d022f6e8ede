/*
 * Shows a non-cancelable error dialog with a fixed layout and one button that dismisses it. The
 * binding is inflated into a lateinit field in onCreateView, so touching it earlier throws. No
 * result or callback is delivered when the dialog closes.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lorberex.sfvn.databinding.DialogKycStatusErrorBinding

class KycStatusErrorDialog : DialogFragment() {
    lateinit var dataBinding: DialogKycStatusErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DialogKycStatusErrorBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onResume() {
        super.onResume()

        // The transparent background resource means only the layout's content is drawn.
        dialog?.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dataBinding.btnSubmit.setOnClickListener {
            dismiss()
        }
    }
}
