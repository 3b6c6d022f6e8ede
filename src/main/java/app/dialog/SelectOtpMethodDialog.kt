/*
 * Shows a dialog with up to three OTP delivery rows (call, SMS, Zalo), each labelled with a masked
 * phone number from the arguments. newInstance packs the arguments Bundle, and four lazy values
 * are computed by OtpArgumentSupplier on first read. onCreate masks the number before
 * onViewCreated writes it into the rows. onViewCreated shows only the methods listed in the OTP
 * details, or every row when no list exists. Each row click goes to an OtpMethodClickListener with
 * its own index, and every dismissal posts an empty result under the result key.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.welsanex.sfvnlibrary.bean.OtpDetailsResponse
import com.welsanex.sfvnlibrary.bean.OtpMethod
import app.analytics.AnalyticsTracker2
import app.ui.util.ImageLoader
import app.ui.util.SnackbarUtils
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.DialogSelectOtpMethodBinding
import org.json.JSONObject
import java.util.Locale

/**
 * Dialog for choosing OTP method:
 * Zalo,
 * SMS,
 * Phone Call
 */
class SelectOtpMethodDialog : DialogFragment() {
    /**
     * Each lazy runs its supplier once, on the first .value read, and caches the result. Here
     * entryPoint is first read in onStart and resultKey in onDismiss.
     */
    val resultKey = lazy(OtpArgumentSupplier(this, 0) as () -> String)
    val sourceLazy = lazy(OtpArgumentSupplier(this, 1) as () -> Boolean)
    val entryPoint = lazy(OtpArgumentSupplier(this, 2) as () -> String?)
    val otpDetails = lazy(OtpArgumentSupplier(this, 3) as () -> OtpDetailsResponse?)

    private val viewBinding: DialogSelectOtpMethodBinding by SelectOtpMethodBindingDelegate(this)

    /**
     * Set only in onCreate, and only when a "mobileNumber" argument is present. onViewCreated
     * reads it, so a missing number leaves the rows showing an empty string.
     */
    private var mobileMasked: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // machinery adds the view itself.
        return inflater.inflate(R.layout.dialog_select_otp_method, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onCreateView and onViewCreated, so the masked number is ready when the
        // rows are filled.
        arguments?.getString("mobileNumber")?.let {
            mobileMasked = SnackbarUtils.maskPhone(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // The event is sent on every onStart, so a dialog returning from the background logs
        // again. With a null entry point, JSONObject.put removes that key, leaving only source.
        AnalyticsTracker2.trackEvent(this, "otp-popup", JSONObject().apply {
            put("entry_point", entryPoint.value)
            put("source", "SF")
        })
    }

    override fun onResume() {
        super.onResume()
        // This is reapplied on each resume; if the dialog or its window is null, nothing changes.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            txtNumberWa.text = mobileMasked
            txtNumberSms.text = mobileMasked
            txtNumberZalo.text = mobileMasked

            // Indices follow the row order: 0 for call, 1 for SMS, 2 for Zalo. Each listener
            // receives this dialog and its index.
            linearCall.setOnClickListener(OtpMethodClickListener(this@SelectOtpMethodDialog, 0))
            linearSms.setOnClickListener(OtpMethodClickListener(this@SelectOtpMethodDialog, 1))
            linearZalo.setOnClickListener(OtpMethodClickListener(this@SelectOtpMethodDialog, 2))

            // methodsShown is the forEach result: null when otpDetails is null or otp_methods is
            // null, and Unit otherwise. An empty list therefore leaves all three rows GONE, while
            // a null list falls through to showing them all.
            val methodsShown = otpDetails.value?.let { details -> // only the listed methods are shown
                linearCall.visibility = View.GONE
                linearSms.visibility = View.GONE
                linearZalo.visibility = View.GONE
                // Ids matching none of the three OtpMethod values are skipped. A repeated id
                // reruns its branch, so the later entry's icon and name win.
                details.otp_methods?.forEach { method ->
                    when (method.id) {
                        OtpMethod.sms.value -> {
                            linearSms.visibility = View.VISIBLE
                            ImageLoader.loadImage(
                                imageSms,
                                method.icon_url.orEmpty()
                            )
                            // Example: a default locale of vi_VN gives isO3Language "vie", so
                            // languageEn is "vi" and the row shows name_vi. Any other language,
                            // such as en_US ("eng"), shows name.
                            val languageEn = if (Locale.getDefault().isO3Language.equals(
                                    "vie",
                                    true
                                )
                            ) "vi" else "en"
                            txtSms.text = when (languageEn) {
                                "en" -> method.name
                                else -> method.name_vi
                            }
                        }

                        OtpMethod.call.value -> {
                            linearCall.visibility = View.VISIBLE
                            ImageLoader.loadImage(
                                imageCall,
                                method.icon_url.orEmpty()
                            )
                            val languageEn = if (Locale.getDefault().isO3Language.equals(
                                    "vie",
                                    true
                                )
                            ) "vi" else "en"
                            txtCall.text = when (languageEn) {
                                "en" -> method.name
                                else -> method.name_vi
                            }
                        }

                        OtpMethod.zalo.value -> {
                            linearZalo.visibility = View.VISIBLE
                            ImageLoader.loadImage(
                                imageZalo,
                                method.icon_url.orEmpty()
                            )
                            val languageEn = if (Locale.getDefault().isO3Language.equals(
                                    "vie",
                                    true
                                )
                            ) "vi" else "en"
                            txtZalo.text = when (languageEn) {
                                "en" -> method.name
                                else -> method.name_vi
                            }
                        }
                    }
                }
            }
            if (methodsShown == null) { // no method list: every method is shown
                linearCall.apply {
                    visibility = View.VISIBLE
                }
                linearSms.apply {
                    visibility = View.VISIBLE
                }
                linearZalo.apply {
                    visibility = View.VISIBLE
                }
            }
        }


    }

    override fun onDismiss(dialog: DialogInterface) {
        // The result is posted on every dismissal, whichever row was tapped, with an empty Bundle.
        // The listener therefore learns only that the dialog closed, and it is posted before
        // super.onDismiss runs.
        parentFragmentManager.setFragmentResult(

            resultKey.value,
            Bundle()

        )
        super.onDismiss(dialog)
    }

    companion object {
        fun newInstance(
            requestKey: String,
            entryPoint: String?,
            tag: String?,
            isResend: Boolean,
            mobileNumber: String?,
            otpDetails: OtpDetailsResponse?
        ): SelectOtpMethodDialog {
            return SelectOtpMethodDialog().apply {
                arguments = Bundle().apply {
                    // onCreate reads mobileNumber by this key. A null number makes getString
                    // return null there, so mobileMasked stays empty.
                    putString("requestKey", requestKey)
                    putString("entryPoint", entryPoint)
                    putString("tag", tag)
                    putBoolean("isResend", isResend)
                    putString("mobileNumber", mobileNumber)
                    putParcelable("otpDetailsResponse", otpDetails)
                }
            }
        }

        // The migration OTP method choice, answered under REQUEST_KEY_OTP_METHOD_MIGRATION.
        fun newOtpMethodDialog(entryPoint: String?, tag: String?, mobileNumber: String?): SelectOtpMethodDialog =
            newInstance("REQUEST_KEY_OTP_METHOD_MIGRATION", entryPoint, tag, false, mobileNumber, null)
    }
}
