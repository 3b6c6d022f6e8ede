/*
 * Each companion function creates a new fragment and attaches its inputs as an arguments Bundle
 * under fixed string keys. No state is shared between calls, and they can be made in any order.
 * The liveness and dialog builders use bundleOf. The e-sign builder fills a Bundle step by step so
 * it can add a fixed request key, a creation timestamp, a parcelable OTP response and an optional
 * user type.
 */
package app.feature

import android.os.Bundle
import androidx.core.os.bundleOf
import app.dialog.InfoDialogFragment as EsignDialogFragment
import app.kyc2.AppType
import app.kyc2.UserType
import app.liveness.LivenessLandingFragment
import app.samsung.EsignOtpFragment as EsignWebFragment
import com.welsanex.sfvnlibrary.bean.GenerateOtpResponse

/**
 * Builds the liveness landing screen, the e-sign web screen and the e-sign dialog with their
 * arguments. The constructor value is the instance's kind.
 */
class FeatureFactory(val kind: Int) {

    companion object {
        /**
         * appType is stored as a raw string under argAppType, whereas the e-sign builder stores an
         * enum's name under the same key.
         */
        fun createAppFragment(
            applicationId: String,
            appType: String
        ): LivenessLandingFragment {
            val liveNessLandingFragment = LivenessLandingFragment()
            liveNessLandingFragment.arguments = bundleOf(
                Pair("argApplicationId", applicationId),
                Pair("argAppType", appType))
            return liveNessLandingFragment
        }

        /**
         * Every parameter is nullable, and bundleOf keeps a null value as a null entry under its
         * key.
         */
        fun createDialogFragment(
            requestKey: String?,
            imageUrl: String?,
            title: String?,
            desc: String?,
            positiveButton: String?
        ): EsignDialogFragment {
            val esignDialogFragment = EsignDialogFragment()
            esignDialogFragment.arguments =
                bundleOf(
                    Pair("request_key", requestKey),
                    Pair("image_url", imageUrl),
                    Pair("title", title),
                    Pair("desc", desc),
                    Pair("positive_button", positiveButton)
                )
            return esignDialogFragment
        }
        fun createEsignFragment(
            applicationId: String,
            response: GenerateOtpResponse?,
            errorMessage: String?,
            applicationType: AppType,
            userType: UserType?
        ): EsignWebFragment {
            val esignFragment = EsignWebFragment()
            val bundle = Bundle()
            bundle.putString("request_key", "REQUEST_CODE_ESIGN_KV_NATIVE")
            bundle.putString("application_id", applicationId)
            bundle.putString("errorMessage", errorMessage)
            // Two fragments built from identical inputs still get different arguments, because
            // this records the creation time in milliseconds.
            bundle.putLong("time", System.currentTimeMillis())
            bundle.putParcelable("generateOtpResponse", response)
            // Only the enum constant's name string is stored, so renaming a constant changes the
            // stored value.
            bundle.putString("argAppType", applicationType.name)
            // A null userType leaves argUserType absent instead of storing a null entry.
            if (userType != null) {
                bundle.putString("argUserType", userType.name)
            }
            esignFragment.arguments = bundle
            return esignFragment
        }
    }
}
