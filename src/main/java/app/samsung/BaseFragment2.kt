/*
 * Gives the KYC screens shared fragment behaviour: app and user type read from arguments, showing
 * and hiding the keyboard, and several loading and wait indicators. Most indicator calls are
 * launched in lifecycleScope and forwarded to the host activity. They do nothing when the host is
 * not a KycBaseActivity. The fragment itself tracks two dialogs. The titled KycWaitDialog is held
 * in presenter and is closed by hideLoading or dismissWaitDialog. The hourglass dialog is found by
 * tag in the child fragment manager when hideProgress runs.
 */
package app.samsung

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.kyc2.AppType
import app.kyc2.KycBaseActivity
import app.kyc2.UserType
import kotlinx.coroutines.launch
import app.dialog.HourglassWaitDialog
import app.dialog.KycWaitDialog

open class BaseFragment2 : Fragment() {
    /**
     * Null whenever no titled wait dialog is held. Clearing it is what lets showWaitDialog(title,
     * desc) create the next one.
     */
    var presenter: KycWaitDialog? = null

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Null when the fragment is detached or hosted by another activity type, which turns every
     * host-forwarding call into a no-op.
     */
    val hostActivity: KycBaseActivity?
        get() = activity as? KycBaseActivity

    /**
     * Falls back to SF_APP when there are no arguments or no "argAppType" key. A present but
     * unknown name makes valueOf throw IllegalArgumentException.
     */
    open val appType: AppType
        get() = AppType.valueOf(arguments?.getString("argAppType", "SF_APP") ?: "SF_APP")

    /**
     * Unlike appType, an absent or unknown name gives null instead of throwing, because it matches
     * by name with firstOrNull.
     */
    val userType: UserType?
        get() = (arguments?.getString("argUserType"))?.let { name ->
            UserType.entries.firstOrNull { it.name == name }
        }

    /**
     * The default sets nothing and returns false. EmergencyOtpFragment overrides it to set a title
     * and return true.
     */
    open fun setupToolbar(txtTitle: TextView): Boolean {
        return false
    }

    /**
     * The host gives the fragment in linear_main the first chance at back; true consumes it.
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    fun createViewModelProvider(): ViewModelProvider {
        // The provider is scoped to the activity, so models taken from it are shared by that
        // activity's fragments. requireActivity throws if the fragment is detached.
        return ViewModelProvider(requireActivity())
    }

    fun showKeyboard() {
        // Each step has its own try, so a failed focus request does not stop the keyboard call.
        try {
            view?.requestFocus()
        } catch (e: Exception) {
        }

        try {
            // A null activity makes the non-safe cast throw, and the catch prints and absorbs
            // that.
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput flips the current keyboard state, so calling this while the keyboard
            // is already up can hide it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideKeyboard() {
        try {
            view?.clearFocus()
        } catch (e: Exception) {
        }

        try {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // When nothing has focus, a new unattached View is used, and its window token is null.
            // The next block then hides the keyboard from the fragment's own view as well.
            val activityRootView = requireActivity().currentFocus ?: View(requireActivity())
            imm?.hideSoftInputFromWindow(activityRootView.windowToken, 0)
        } catch (e: Exception) {
        }

        try {
            (view)?.let {
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(it.windowToken, 0)
            }
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This replaces any navigation listener on the host toolbar. Subclasses that override
        // onViewCreated must call super to keep back navigation, which hides the keyboard first.
        hostActivity?.getToolbar()?.setNavigationOnClickListener {
            hideKeyboard()
            hostActivity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    fun showErrorMessage(message: String?) {
        // Launching in lifecycleScope defers the host call and drops it if the fragment is
        // destroyed before it runs.
        lifecycleScope.launch {
            hostActivity?.showErrorMessage(message)
        }
    }

    fun showLoading() {
        lifecycleScope.launch {
            hostActivity?.showLoading()
        }
    }

    fun hideLoading() {
        // The titled wait dialog (showWaitDialog(title, desc)) is the loading shown too.
        presenter?.dismissAllowingStateLoss()
        presenter = null
        lifecycleScope.launch {
            hostActivity?.hideLoading()
        }
    }

    fun showProgress() {
        lifecycleScope.launch {
            hostActivity?.showProgress()
        }
    }

    /**
     * Clears the same presenter as hideLoading, then asks the host to dismiss its own wait dialog.
     */
    open fun dismissWaitDialog() {
        presenter?.dismissAllowingStateLoss()
        presenter = null
        lifecycleScope.launch {
            hostActivity?.dismissWaitDialog()
        }
    }

    // Shows the hourglass wait dialog with a message; hideProgress closes it.
    fun showProgress(message: String) {
        lifecycleScope.launch {
            HourglassWaitAction(this@BaseFragment2, message).invoke()
        }
    }

    fun hideProgress() {
        lifecycleScope.launch {
            (childFragmentManager.findFragmentByTag("hourglass_wait_dialog") as? HourglassWaitDialog)?.dismissAllowingStateLoss()
            hostActivity?.hideProgress()
        }
    }

    // At most one titled wait dialog is held in presenter; dismissWaitDialog closes it.
    open fun showWaitDialog(title: String, desc: String) {
        // A second call while a dialog is held is ignored, even with a different title or
        // description.
        if (presenter == null) {
            presenter = KycWaitDialog().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("desc", desc)
                }
            }
            // Shown with tag KYC_WAIT on the parent fragment manager, unlike the hourglass dialog,
            // which hideProgress looks up in the child manager.
            presenter?.show(parentFragmentManager, "KYC_WAIT")
        }
    }

    /**
     * This overload takes no text and only forwards to the host, so it never sets presenter.
     */
    fun showWaitDialog() {
        lifecycleScope.launch {
            hostActivity?.showWaitDialog()
        }
    }

}
