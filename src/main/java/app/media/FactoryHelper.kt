/*
 * Builds fragments with their argument bundles already set. A companion factory gives a
 * VerificationFailDialog its title, description and action strings. An instance method gives an
 * NfcWelcomeFragment the application id, MRZ, scan reference, app type and workflow.
 */
package app.media

import android.os.Bundle
import app.dialog.VerificationFailDialog
import app.kyc2.AppType
import app.nfc.NfcWelcomeFragment
import com.welsanex.sfvnlibrary.bean.WorkflowType

/**
 * Builds the NFC welcome screen and the verification-fail dialog with their arguments. The
 * constructor value is the instance's kind.
 */
class FactoryHelper(val kind: Int) {

    companion object {
        /**
         * This makes the factory a static method for Java callers, so they need no FactoryHelper
         * instance.
         */
        @JvmStatic
        fun createInfoFragment(arg1: String?, arg2: String?, arg3: String?): VerificationFailDialog {
            val fragment = VerificationFailDialog()
            val args = Bundle()
            args.putString("argTitle", arg1)
            args.putString("argDescription", arg2)
            args.putString("argAction", arg3)
            fragment.setArguments(args)
            return fragment
        }
    }

    fun createMrzFragment(
        workflow: WorkflowType,
        applicationId: String,
        scanRef: String?,
        mrz: String,
        appType: AppType
    ): NfcWelcomeFragment {
        val fragment = NfcWelcomeFragment()
        val args = Bundle()
        args.putString("argApplicationId", applicationId)
        args.putString("argMrz", mrz)
        args.putString("argScanRef", scanRef)
        // The entry-point key is always stored with a null value.
        args.putString("argEntryPoint", null)
        // Stores the enum constant's name, which AppType.valueOf can map back to the constant.
        args.putString("argAppType", appType.name)
        // Unlike the other keys, this one has no arg prefix and holds a Parcelable rather than a
        // String.
        args.putParcelable("workflowType", workflow)
        fragment.setArguments(args)
        return fragment
    }
}
