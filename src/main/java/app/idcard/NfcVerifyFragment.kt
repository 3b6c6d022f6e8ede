package app.idcard

import androidx.lifecycle.ViewModelProvider
import ktp.photo.KtpPhotoViewModel

/**
 * Lazy argument and view-model readers of TakeNationalIdFragment: 0 workflow type, 1 application
 * id, 2 NFC flow, 3 ID-card max attempts, 4 the upload view model, otherwise the photo view model.
 */
internal class NfcVerifyFragment(private val fragment: TakeNationalIdFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val args = fragment.arguments
        return when (kind) {
            0 -> args?.getParcelable("workflowType")
            1 -> args?.getString("argApplicationId") ?: ""
            2 -> args?.getBoolean("argNfcFlow")
            3 -> args?.getInt("argIdCardMaxAttempt") ?: 0
            4 -> ViewModelProvider(fragment.requireActivity()).get(IdCardViewModel::class.java)
            else -> ViewModelProvider(fragment).get(KtpPhotoViewModel::class.java)
        }
    }
}
