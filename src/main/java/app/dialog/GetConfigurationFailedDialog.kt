/*
 * Shows a non-cancelable error dialog with one button that dismisses it. The layout is inflated
 * directly. GetConfigurationFailedBindingDelegate binds it lazily on first use in onViewCreated,
 * once the view exists.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lorberex.sfvn.R

class GetConfigurationFailedDialog : DialogFragment() {

    private val bindingDelegate = GetConfigurationFailedBindingDelegate(this)
    private val dataBinding by bindingDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_get_configuration_failed, container, false)
    }

    override fun onResume() {
        super.onResume()

        // The transparent window background lets the layout's own shape show. No result or
        // callback is sent on close.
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
