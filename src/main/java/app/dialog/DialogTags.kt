/*
 * Generic alert dialog built entirely from its arguments: an optional image, a title, a message
 * and up to two buttons, each hidden when its argument is null. The factory packs everything into
 * the arguments bundle, so recreated instances rebuild the same content in onViewCreated. A button
 * press dismisses the dialog. When a request key was given, it also posts a bundle with two
 * booleans to the parent fragment manager.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.lorberex.sfvn.R

import app.ui.util.ImageLoader
import app.ui.util.SnackbarUtils
import app.util.bindText

class DialogTags : DialogFragment() {

  companion object {
    /**
     * A button is shown only when its text is non-null. With neither text, the dialog can only be
     * closed by cancelling, which requires cancelable to be true.
     */
    fun newAlertDialog(
      requestKey: String?,
      title: String?,
      imageUrl: String? = null,
      message: String?,
      positiveText: String?,
      negativeText: String? = null,
      cancelable: Boolean = true,
    ): DialogTags {
      return DialogTags().apply {
        arguments = bundleOf(
          "request_key" to requestKey,
          "image_url" to imageUrl,
          "title" to title,
          "message" to message,
          "positive_button" to positiveText,
          "negative_button" to negativeText,
        )
        isCancelable = cancelable
      }
    }
  }

  private val bindingDelegate = ErrorDialogBindingDelegate(this)
  private val viewBinding by bindingDelegate

  fun dismissWithResult(flags: Int) {
    // Infix and binds tighter than ==, so each result is true when its bit is clear. The positive
    // button passes 2, giving resultPositive=true and resultNegative=false; the negative button
    // passes 1, giving the reverse.
    val resultPositive = flags and 1 == 0
    val resultNegative = flags and 2 == 0

    dismissAllowingStateLoss()

    // Without a request key a click only dismisses, and no result is delivered.
    arguments?.getString("request_key")?.let { key ->
      parentFragmentManager.setFragmentResult(
        key,
        bundleOf(
          "resultPositive" to resultPositive,
          "resultNegative" to resultNegative,
        ),
      )
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.AlertDialogTheme)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ) = inflater.inflate(R.layout.dialog_generic_error, container, false)

  override fun onStart() {
    super.onStart()
    // Makes the window full width with a transparent background, so only the layout's own shape
    // shows. It is inset on every side by the shared snackbar padding.
    dialog?.window?.apply {
      setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      val padding = SnackbarUtils.getDefaultPaddingPx()
      decorView.setPadding(padding, padding, padding, padding)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val imageUrl = arguments?.getString("image_url")

    // The image view is removed from layout entirely when no URL was passed, rather than left as
    // empty space.
    if (imageUrl != null) {
      viewBinding.image.visibility = View.VISIBLE
      ImageLoader.loadImage(viewBinding.image, imageUrl)
    } else {
      viewBinding.image.visibility = View.GONE
    }

    bindText(viewBinding.tvTitle, arguments?.getString("title"))
    bindText(viewBinding.tvDescription, arguments?.getString("message"))

    // Each button follows the same rule: its text is set and it is shown when the argument exists,
    // otherwise it is GONE and takes no space.
    arguments?.getString("positive_button")?.let {
      viewBinding.btnPositive.text = it
      viewBinding.btnPositive.visibility = View.VISIBLE
    } ?: run {
      viewBinding.btnPositive.visibility = View.GONE
    }

    arguments?.getString("negative_button")?.let {
      viewBinding.btnNegative.text = it
      viewBinding.btnNegative.visibility = View.VISIBLE
    } ?: run {
      viewBinding.btnNegative.visibility = View.GONE
    }

    // Bit 1 clears the positive result, bit 2 the negative one
    viewBinding.btnPositive.setOnClickListener { dismissWithResult(2) }
    viewBinding.btnNegative.setOnClickListener { dismissWithResult(1) }
  }
}
