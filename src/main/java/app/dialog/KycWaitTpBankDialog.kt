/*
 * Shows a non-cancelable full-screen waiting screen whose title and description come from the
 * "title" and "desc" arguments. The binding is inflated into a lateinit field in onCreateView.
 * onStart stretches the window to full screen with a transparent background, and onViewCreated
 * fills in the texts. No click listener is set in this class, and back or outside taps do not
 * close it.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.DialogFragment
import com.lorberex.sfvn.databinding.DialogKycWaitTpBankBinding

class KycWaitTpBankDialog : DialogFragment() {
    lateinit var dataBinding: DialogKycWaitTpBankBinding

    private val titleSource = lazy { arguments?.getString("title") }
    private val descSource = lazy { arguments?.getString("desc") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DialogKycWaitTpBankBinding.inflate(inflater, container, false)

        return dataBinding.run {
            root
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.run {
            setLayout(MATCH_PARENT, MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument keeps the layout's default text.
        titleSource.value?.let {
            dataBinding.txtTitle.text = it
        }

        descSource.value?.let {
            dataBinding.txtDesc.text = it
        }
    }
}
