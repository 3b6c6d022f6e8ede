/*
 * Shows a one-button info dialog whose content comes from the arguments that newInstance writes.
 * The keys written there must match the keys read in onViewCreated. viewBinding is set in
 * onCreateView and used in onViewCreated; reading it earlier throws because it is lateinit.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.lanrotor.handlers.ViewClickListener
import app.ui.util.ImageLoader
import app.ui.util.SnackbarUtils
import com.lorberex.sfvn.databinding.DialogCustomNfcMigrationBinding

/**
 * An image, a title, a description and one button. The button closes the dialog and posts
 * RESULT_CODE_KEY = RESULT_OK under "request_key".
 */
class InfoDialogFragment : DialogFragment() {

    lateinit var viewBinding: DialogCustomNfcMigrationBinding

    /**
     * The key is read on the first access of value. A dialog built without newInstance gives null
     * here.
     */
    val requestKey = lazy { arguments?.getString("request_key") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DialogCustomNfcMigrationBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * The width fills the screen and the height wraps the content. The background is transparent,
     * and the decor view gets the same padding on all four sides, so the layout shows with a
     * margin around it.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val padding = SnackbarUtils.getDefaultPaddingPx()
            decorView.setPadding(padding, padding, padding, padding)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each field is set only when its argument is non-null, so a missing value keeps the
        // layout's default text or image.
        arguments?.getString("image_url")?.let { ImageLoader.loadImage(viewBinding.ivImage, it) }
        arguments?.getString("title")?.let { viewBinding.txtTitle.text = it }
        arguments?.getString("desc")?.let { viewBinding.txtDesc.text = it }
        arguments?.getString("positive_button")?.let { viewBinding.btnOk.text = it }
        // A ViewClickListener built with kind 16 and this dialog handles the button's clicks.
        viewBinding.btnOk.setOnClickListener(ViewClickListener(16, this))
    }

    companion object {
        /**
         * Any of the five values may be null. putString then stores null, and onViewCreated skips
         * that field.
         */
        fun newInstance(
            requestKey: String?,
            imageUrl: String?,
            title: String?,
            desc: String?,
            positiveButton: String?
        ): InfoDialogFragment {
            return InfoDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("request_key", requestKey)
                    putString("image_url", imageUrl)
                    putString("title", title)
                    putString("desc", desc)
                    putString("positive_button", positiveButton)
                }
            }
        }
    }
}
