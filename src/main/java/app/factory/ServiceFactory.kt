/*
 * Creates two fragments with their arguments already packed into a Bundle: the DialogTags alert
 * dialog and the national ID photo screen. Both builders sit in the companion object, so callers
 * need no instance. Each call returns a new fragment whose arguments are set before it is shown or
 * added.
 */
package app.factory

import androidx.core.os.bundleOf
import app.dialog.DialogTags
import app.idcard.TakeNationalIdFragment
import app.kyc2.AppType
import com.welsanex.sfvnlibrary.bean.WorkflowType

/**
 * Builds the generic alert dialog and the ID-card photo screen with their arguments. The
 * constructor value is the instance's type.
 */
class ServiceFactory(@JvmField val type: Int) {

    companion object {
        // Mask bit 0x04 drops the image, 0x20 drops the negative button, 0x40 makes the dialog cancelable
        @JvmStatic
        fun newAlertDialog(
            factory: ServiceFactory,
            requestKey: String?,
            title: String?,
            imageUrl: String?,
            message: String?,
            positiveText: String?,
            negativeText: String?,
            defaultsMask: Int
        ): DialogTags {
            // Each flag bit is tested on its own, so they combine: a mask of 68 is 0x40 plus 0x04,
            // which gives a cancelable dialog with no image while the negative button stays.
            val image = if ((defaultsMask and 4) != 0) null else imageUrl
            val negative = if ((defaultsMask and 0x20) != 0) null else negativeText
            val cancelable = (defaultsMask and 0x40) != 0
            return DialogTags().apply {
                this.arguments = bundleOf(
                    "request_key" to requestKey,
                    "image_url" to image,
                    "title" to title,
                    "message" to message,
                    "positive_button" to positiveText,
                    "negative_button" to negative
                )
                isCancelable = cancelable
            }
        }

        @JvmStatic
        fun newInstance(
            workflowType: WorkflowType,
            applicationId: String,
            bool: Boolean?,
            i: Int,
            appType: AppType
        ): TakeNationalIdFragment =
            TakeNationalIdFragment().apply {
                // The app type is stored as its enum name rather than the enum itself, and a null
                // NFC flag is stored as a null entry.
                arguments = bundleOf(
                    "argApplicationId" to applicationId,
                    "argNfcFlow" to bool,
                    "argIdCardMaxAttempt" to i,
                    "argAppType" to appType.name,
                    "workflowType" to workflowType
                )
            }
    }

}
