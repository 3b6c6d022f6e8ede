/*
 * A base dialog fragment that applies the MyDialog style, re-applies the app language, tracks
 * whether it is resumed, and manages a blocking wait dialog and the soft keyboard. Subclasses call
 * showWait and hideWait around their work. The wait dialog is also dismissed in onDestroy, and the
 * keyboard is hidden on dismiss and when the view is destroyed. Exceptions inside these helpers
 * are caught and dropped, so failures pass silently.
 */
package com.welsanex.samsung.financingvn.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.welsanex.samsung.financingvn.R
import com.welsanex.samsung.financingvn.util.LocaleHelper
import com.welsanex.samsung.financingvn.util.Util

open class DefaultDialogFragment : DialogFragment() {

    private var mWaitDialog: WaitDialogFragment? = null
    /**
     * True only between onResume and onPause, so it reports whether the dialog is currently in the
     * foreground.
     */
    var isShowing = false
        private set

    val viewModelProvidersActivity: ViewModelProvider
        get() = ViewModelProvider(requireActivity())

    val viewModelProviders: ViewModelProvider
        get() = ViewModelProvider(this)

    protected fun getKeyboardFocus(): View? {
        return view
    }

    protected fun getTrackName(): String? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyDialog)
        try {
            val lang = Util.getLang()
            // Resources are updated only when the language in the current resources differs from
            // the one from Util.getLang, ignoring case.
            if (!getString(R.string.lang).equals(lang, ignoreCase = true)) {
                LocaleHelper.updateResources(requireActivity(), lang)
            }
        } catch (e: Throwable) {
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        isShowing = true
    }

    override fun onPause() {
        super.onPause()
        isShowing = false
    }

    override fun onDestroyView() {
        hideKeyboard()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            mWaitDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    fun showWait() {
        showWait(getString(R.string.please_wait))
    }

    protected fun showWait(msg: String) {
        try {
            mWaitDialog?.dismiss()
        } catch (e: Exception) {
        }

        try {
            if (mWaitDialog != null) {
                try {
                    mWaitDialog!!.dismiss()
                } catch (e: Exception) {
                }
            }
            // The new wait dialog cannot be cancelled by the user and must be closed through
            // hideWait or onDestroy.
            mWaitDialog = WaitDialogFragment()
            mWaitDialog!!.isCancelable = false
            mWaitDialog!!.show(parentFragmentManager, "WAIT")
        } catch (e: Exception) {
        }
    }

    fun hideWait() {
        try {
            mWaitDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    fun showKeyboard() {
        try {
            val focus = getKeyboardFocus()
            focus!!.requestFocus()
        } catch (e: Exception) {
        }

        try {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which hideKeyboard
            // does on dismiss and on view destruction.
            val mgr = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            mgr!!.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
        } catch (e: Exception) {
        }
    }

    fun hideKeyboard() {
        // The activity and this fragment's view are each tried in their own try, so a failure on
        // one does not stop the other.
        try {
            Util.hideKeyboard(requireActivity())
        } catch (e: Exception) {
        }

        try {
            Util.hideKeyboard(view, context)
        } catch (e: Exception) {
        }
    }

}
