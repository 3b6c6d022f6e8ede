/*
 * Base dialog fragment shown as a bottom sheet. onStart makes the dialog window full width at the
 * bottom with a transparent background. onViewCreated runs the subclass hooks with processViews
 * between them, and processViews recolours AppCompat buttons and text views with sdkConfig's
 * textColor and translates their text through toKLPLanguage. customizeViews runs after that, so it
 * can override those results. onDismissCallback fires on each dismissal unless
 * dismissBecauseOfResult was set first.
 */
package vn.renrirex.ekyc.capture.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.core.view.iterator
import androidx.viewbinding.ViewBinding
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.extension.toKLPLanguage

abstract class BaseBottomSheetDialogFragment<T : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> T,
) : DialogFragment() {
    private var _binding: T? = null
    /**
     * Set this to true before dismissing with a result so that onDismiss skips onDismissCallback;
     * nothing in this class resets it.
     */
    var dismissBecauseOfResult = false
    var onDismissCallback: (() -> Unit)? = null
    /**
     * Before onCreateView and after onDestroyView, the getter inflates a new binding on each read
     * instead of returning the views on screen.
     */
    val binding: T
        get() = _binding ?: bindingInflater.invoke(layoutInflater)

    private fun traverseViews(view: View, action: (View) -> Unit) {
        action(view)
        if (view is ViewGroup) {
            val iterator = view.iterator()
            while (iterator.hasNext()) {
                traverseViews(iterator.next(), action)
            }
        }
    }

    private fun processViews() {
        traverseViews(binding.root) { v ->
            when (v) {
                is AppCompatButton -> {
                    v.setTextColor(Color.parseColor((CaptureSDK.sdkConfig.sdkUI.textColor)))
                    v.text = v.text.toString().toKLPLanguage()
                }

                is AppCompatTextView -> {
                    v.setTextColor(Color.parseColor((CaptureSDK.sdkConfig.sdkUI.textColor)))
                    v.text = v.text.toString().toKLPLanguage()
                }
            }
        }
    }

    abstract fun setupViews()
    abstract fun setupActions()
    open fun customizeViews() {}

    /**
     * onCreateDialog also uses this style through the theme property.
     */
    override fun getTheme(): Int = R.style.RenrirexTheme_BottomDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), theme).apply {
            // A cancel by back press or outside touch still ends in onDismiss, so
            // onDismissCallback runs in those cases too.
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = bindingInflater.invoke(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Unlike BaseActivity, this always runs processViews, after setupViews and before
        // customizeViews and setupActions.
        setupViews()
        processViews()
        customizeViews()
        setupActions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!dismissBecauseOfResult) {
            onDismissCallback?.invoke()
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d("BaseBottomSheetDialogFragment", "onStart")
        // dialog and window are nullable, so the size, bottom gravity, keyboard resize mode and
        // transparent background are applied only when both exist.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
