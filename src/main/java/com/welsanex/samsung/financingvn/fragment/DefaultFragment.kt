/*
 * Base fragment with shared helpers for subclasses: showing and hiding the soft keyboard around an
 * overridable focus view, one non-cancelable wait dialog, back-press and action-bar hooks that
 * report "not handled" by default, and ViewModel providers scoped to the activity or the fragment.
 * showWait and hideWait share mWaitDialog. showWait creates a dialog only while the field is null,
 * and hideWait clears it, so the two calls work in pairs. Each keyboard step has its own try
 * block, so one failing step does not stop the others.
 */
package com.welsanex.samsung.financingvn.fragment

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.welsanex.samsung.financingvn.DefaultActivity
import app.dialog.WaitDialogFragment
import com.welsanex.samsung.financingvn.util.Util
import org.json.JSONException

open class DefaultFragment : Fragment() {
    var mIsNavBarUpdated: Boolean = false

    protected val mHandler = Handler(Looper.getMainLooper())
    protected var mWaitDialog: WaitDialogFragment? = null


    /**
     * Subclasses override this to choose which view gains or loses focus. The default is the root
     * view, which is null before onCreateView and after onDestroyView.
     */
    protected open fun getKeyboardFocus(): View? {
        return view
    }

    /**
     * A false return means the fragment did not consume the back press.
     */
    @Throws(JSONException::class)
    open fun onBackPressEvent(): Boolean {
        return false
    }

    open fun showKeyboard() {
        try {
            getKeyboardFocus()?.requestFocus()
        } catch (e: Exception) {
            //silent
        }
        try {
            (activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideKeyboard() {
        try {
            getKeyboardFocus()?.clearFocus()
        } catch (e: Exception) {
            //silent
        }

        try {
            Util.hideKeyboard(requireActivity())
        } catch (e: Exception) {
            //silent
        }

        try {
            Util.hideKeyboard(view,requireContext())
        } catch (e: Exception) {
            //silent
        }
    }

    open fun showActionBar(txtTitle: TextView): Boolean {
        return false
    }

    open fun showWait() {
        try {
            // While a dialog is tracked, later calls do nothing, so only one wait dialog is shown
            // until hideWait runs.
            if (mWaitDialog == null) {
                mWaitDialog = WaitDialogFragment()
                mWaitDialog!!.isCancelable = false
                mWaitDialog!!.show(parentFragmentManager, "WAIT_DIALOG")
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    open fun hideWait() {
        try {
            mWaitDialog?.dismiss()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // The field is cleared even when dismiss throws, so the next showWait can create a new
        // dialog.
        mWaitDialog = null
    }

    /**
     * Returns null when the fragment is detached or the host activity is not a DefaultActivity.
     */
    fun defaultActivity(): DefaultActivity? {
        return this.activity as? DefaultActivity
    }

    /**
     * ViewModels from this provider are shared by all fragments of the same activity.
     * requireActivity throws if the fragment is detached.
     */
    val viewModelProvidersActivity: ViewModelProvider
        get() = ViewModelProvider(requireActivity())

    /**
     * ViewModels from this provider live only as long as this fragment.
     */
    val viewModelProviders: ViewModelProvider
        get() = ViewModelProvider(this)
}
