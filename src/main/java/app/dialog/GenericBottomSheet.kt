package app.dialog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.BottomsheetGenericBinding
import app.ui.util.ImageLoader

/**
 * Supports rendering several texts, image and 2 buttons with custom text.
 * A caller must specify what button should be displayed, otherwise it won't be shown to users.
 * The texts and image are optional, caller may choose to provide or not.
 *
 * To receive the response, the caller should set a request key and setFragmentResultListener
 */
class GenericBottomSheet : BottomSheetDialogFragment() {
    companion object {
        /**
         * Sends the result to the request key (if one was given) and dismisses the sheet.
         * Bit 1 of [flags] clears resultPositive, bit 2 clears resultNegative.
         */
        @JvmStatic
        fun sendResult(
            bottomsheet: GenericBottomSheet,
            flags: Int
        ) {
            // Worked values: flags 0 gives both true, 1 gives positive false and negative true, 2
            // gives positive true and negative false, 3 gives both false.
            val positive = (flags and 1) == 0
            val negative = (flags and 2) == 0
            // Without "request_key" no result is sent, but the sheet is still dismissed.
            bottomsheet.arguments?.getString("request_key")?.let { requestKey ->
                val manager = bottomsheet.parentFragmentManager
                val parameters = bundleOf(
                    "resultPositive" to positive,
                    "resultNegative" to negative
                )
                manager.setFragmentResult(requestKey, parameters)
            }
            // dismiss() commits a transaction, which throws IllegalStateException after state has
            // been saved. The fallback drops that state check so the sheet still closes.
            try {
                bottomsheet.dismiss()
            } catch (e: IllegalStateException) {
                val tag = "ALERT_DIALOG"
                val message = "Unable to dismiss Alert Dialog"
                Log.w(tag, message, e)
                bottomsheet.dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottomsheet_generic, container, false)
    }

    private val viewBinding: BottomsheetGenericBinding by BottomSheetBindingDelegate(
        fragment = this
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.viewBinding
        // Each optional argument sets visibility both ways. A missing key hides the view, while an
        // empty string still shows it.
        arguments?.getString("image_url")?.let {
            binding.image.isVisible = true
            ImageLoader.loadImage(binding.image, it)
        } ?: run { binding.image.isVisible = false }

        arguments?.getString("title")?.let {
            binding.tvTitle.text = it
            binding.tvTitle.isVisible = true
        } ?: run { binding.tvTitle.isVisible = false }

        arguments?.getString("message")?.let {
            binding.tvDescription.text = it
            binding.tvDescription.isVisible = true
        } ?: run { binding.tvDescription.isVisible = false }

        // A button without its argument stays hidden. This is how callers choose which buttons
        // appear.
        arguments?.getString("positive_button")?.let {
            binding.btnPositive.text = it
            binding.btnPositive.isVisible = true
        } ?: run { binding.btnPositive.isVisible = false }

        arguments?.getString("negative_button")?.let {
            binding.btnNegative.text = it
            binding.btnNegative.isVisible = true
        } ?: run { binding.btnNegative.isVisible = false }

        // Listeners are attached even to hidden buttons. Index 0 is positive and 1 is negative for
        // OptionClickListener.
        binding.btnPositive.setOnClickListener(OptionClickListener(this, 0))
        binding.btnNegative.setOnClickListener(OptionClickListener(this, 1))
    }
}
