/*
 * Adapts four unrelated callbacks to one Function1, chosen by type: OTP request results for the
 * activation and checkout screens, saving a captured photo, and removing a Runnable from a
 * handler. The constructor's first and second values are cast to whatever that branch needs, so a
 * type that does not match the values passed fails with a ClassCastException on invoke. The OTP
 * branches turn a Resource into a loading display, an OTP-method dialog or an error message. The
 * photo branch writes the bytes, tags the EXIF orientation and hands the file to ImageResizeTask.
 */
package app.activation

import android.media.ExifInterface
import app.camera.ByteResult
import app.dialog.KycWaitDialog
import app.dialog.SelectOtpMethodDialog
import app.idcard.ImageResizeTask
import app.idcard.KtpCaptureFragment
import app.idcard.ResizeParams
import app.threading.HandlerHolder
import app.ui.util.SnackbarUtils
import com.welsanex.samsung.financingvn.R
import com.welsanex.sfvnlibrary.bean.OtpDetailsResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.Status
import com.welsanex.sfvnlibrary.fragment.idcard.CameraType
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class FlowCallback(
    private val type: Int,
    private val first: Any?,
    private val second: Any?
) : Function1<Any?, Any> {
    /**
     * Always returns Unit. Any type other than 0, 1 or 2 falls to the handler-removal branch.
     */
    override operator fun invoke(obj: Any?): Any {
        when (type) {
            0 -> {
                onActivationOtpResult(
                    first as ActivationFragment,
                    second as String?,
                    obj as Resource<*>
                )
            }

            1 -> {
                onCheckoutOtpResult(
                    first as CheckoutContinueTransactionFragment,
                    second as String?,
                    obj as Resource<*>
                )
            }

            2 -> {
                onPictureTaken(
                    first as File,
                    second as KtpCaptureFragment,
                    obj as ByteResult?
                )
            }

            else -> {
                removeCallback(
                    first as HandlerHolder,
                    second as Runnable
                )
            }
        }
        return Unit
    }

    private companion object {
        fun onActivationOtpResult(
            fragment: ActivationFragment,
            applicationId: String?,
            resource: Resource<*>
        ) {
            when (resource.status) {
                Status.LOADING -> fragment.showWaitDialog(
                    fragment.getString(R.string.a_little_more),
                    fragment.getString(R.string.a_little_more_desc)
                )

                Status.SUCCESS -> {
                    fragment.dismissLoading()
                    // The signature key is stored before the dialog opens; a null response stores
                    // null.
                    fragment.viewModel.signatureKey
                        .setValue((resource.data as OtpDetailsResponse?)?.signature_key)
                    // setCancelable(false) stops the dialog being dismissed by back or an outside
                    // touch. It is hosted in the fragment's child manager, while the checkout
                    // branch uses the parent manager.
                    SelectOtpMethodDialog.newInstance(
                        "REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW",
                        "sf_activation-page",
                        "OTP_METHOD",
                        false,
                        applicationId,
                        resource.data as OtpDetailsResponse?
                    ).apply { setCancelable(false) }.show(fragment.childFragmentManager, "")
                }

                Status.ERROR -> {
                    fragment.dismissLoading()
                    SnackbarUtils.showError(fragment, resource.error)
                }

                else -> {}
            }
        }

        fun onCheckoutOtpResult(
            fragment: CheckoutContinueTransactionFragment,
            applicationId: String?,
            resource: Resource<*>
        ) {
            when (resource.status) {
                // The wait dialog is created only when none is held, so repeated LOADING updates
                // do not stack dialogs.
                Status.LOADING -> if (fragment.loadingDialog == null) {
                    fragment.loadingDialog = KycWaitDialog()
                    fragment.loadingDialog!!.show(fragment.parentFragmentManager, "KYC_WAIT")
                }

                Status.SUCCESS -> {
                    fragment.dismissDialogs()
                    fragment.checkoutViewModel.signatureKey
                        .setValue((resource.data as OtpDetailsResponse?)?.signature_key)
                    // Uses the same request key and method flag as the activation branch; only the
                    // page name and the hosting manager differ.
                    SelectOtpMethodDialog.newInstance(
                        "REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW",
                        "sf_checkout-page",
                        "OTP_METHOD",
                        false,
                        applicationId,
                        resource.data as OtpDetailsResponse?
                    ).apply { setCancelable(false) }.show(fragment.parentFragmentManager, "")
                }

                Status.ERROR -> {
                    fragment.hideLoading()
                    SnackbarUtils.showError(fragment, resource.error)
                }

                else -> {}
            }
        }

        fun onPictureTaken(file: File, fragment: KtpCaptureFragment, result: ByteResult?) {
            val out: BufferedOutputStream

            try {
                // A missing or unwritable path is rethrown unchecked outside the try below. It
                // escapes invoke instead of resetting the capture state.
                out = BufferedOutputStream(FileOutputStream(file), 8192)
            } catch (e: FileNotFoundException) {
                throw RuntimeException(e)
            }

            // The sensor rotation is 90 for the back camera and 270 for any other camera type.
            val rotation = if (fragment.cameraType.isBackCamera) 90 else 270
            // Set only after the bytes are flushed and the stream is closed. The catch uses it to
            // tell a failed write from a failed EXIF update.
            var written = false

            try {
                out.use {
                    // A failure here is caught below and printed, the resize is skipped and the
                    // take-photo button works again. A failure while writing EXIF is only printed
                    // and the resize still runs.
                    it.write(result?.bytes)
                    it.flush()
                }
                written = true

                try {
                    val exif = ExifInterface(file.path)
                    // EXIF orientation value for the clockwise rotation still needed
                    val orientation: Int = when ((360 - rotation) % 360) {
                        // Worked case: the back camera gives (360 - 90) % 360 = 270, tag 8, and
                        // any other camera gives 90, tag 6. With only these two rotations, the 180
                        // and default cases are not reached.
                        90 -> 6
                        180 -> 3
                        270 -> 8
                        else -> 1
                    }

                    exif.setAttribute("Orientation", orientation.toString())
                    exif.saveAttributes()
                } catch (e: IOException) {
                    // Wrapped unchecked so the outer catch, which takes any Exception, handles it
                    // while written is already true.
                    throw RuntimeException(e)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (!written) {
                    fragment.hideProgress()
                    fragment.hasCaptured = false
                    return
                }
            }

            // KTP and KtpBack images are never mirrored; other camera types follow their
            // isMirrored flag.
            val mirrored: Boolean =
                if (fragment.cameraType != CameraType.KTP && fragment.cameraType != CameraType.KtpBack)
                    fragment.cameraType.isMirrored
                else false

            // The resize uses the fragment's poll interval and JPEG quality, and it runs only
            // after the file was written.
            ImageResizeTask(fragment)
                .execute(ResizeParams(fragment.requireActivity(), fragment, file, fragment.pollIntervalMs, fragment.jpegQuality, mirrored))
        }

        fun removeCallback(holder: HandlerHolder, runnable: Runnable) {
            // Removes only pending posts of that exact Runnable from this handler.
            holder.handler.removeCallbacks(runnable)
        }
    }
}
