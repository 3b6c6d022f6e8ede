package app.misc

import android.os.Bundle
import app.kyc2.AppType
import app.samsung.BaseFragment2
import app.samsung.EmergencyOtpFragment
import com.welsanex.sfvnlibrary.bean.BaseBean

/**
 * Builds the emergency-flow OTP screen with its arguments. The constructor value is the
 * instance's kind.
 */
class ServiceDispatcher(val kind: Int) {

    companion object {
        /**
         * Shows the error's message on the fragment; the nested error message wins over the plain
         * one.
         */
        fun handleError(fragment: BaseFragment2, error: BaseBean?) {
            fragment.showErrorMessage(error?.error?.message ?: error?.message)
        }

        fun createOtpEmergencyFragment(
            entryPoint: String?,
            otpMethod: Int,
            mobile: String,
            transactionId: String,
            appId: String,
            signatureKey: String?,
            appType: AppType?
        ): EmergencyOtpFragment {
            // requestKey is fixed. time records when this fragment was created, not when it is
            // shown.
            val esignOtpFragment = EmergencyOtpFragment()
            val bundle = Bundle()
            bundle.putString("entryPoint", entryPoint)
            bundle.putLong("time", System.currentTimeMillis())
            bundle.putString("mobile", mobile)
            bundle.putString("requestKey", "REQUEST_KEY_OTP_EMERGENCY_FLOW")
            // otpMethod is stored as a Serializable, not with putInt.
            bundle.putSerializable("otpMethod", otpMethod)
            bundle.putString("transactionId", transactionId)
            bundle.putString("appId", appId)
            bundle.putString("signatureKey", signatureKey)
            // A null appType falls back to "SF_APP", so argAppType is never absent.
            bundle.putString("argAppType", appType?.name ?: "SF_APP")
            esignOtpFragment.arguments = bundle
            return esignOtpFragment
        }
    }
}
