/*
 * Inflates the success layout as the dialog's content and, once the view exists, gives its OK
 * button the dismiss action.
 */
package app.kyc2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.lorberex.sfvn.R

/** Tells the person that the KYC check passed; OK closes it. */
class KycSuccessDialog : DialogFragment() {
    /**
     * The view is not attached here, because the fragment adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_kyc_success_mwg, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.btn_ok)!!.setOnClickListener { dismiss() }
    }
}
