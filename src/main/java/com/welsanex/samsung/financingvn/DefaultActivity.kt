/*
 * Hosts one fragment at a time in the R.id.linear_main container and keeps the CenteredToolbar in
 * step with it. Fragments come in through showFragment, and each back-stack change calls
 * onBackStackChanged, which toggles the up arrow and runs checkFragment on the fragment now shown.
 * Back presses go to the current DefaultFragment first. onCreate registers the back-stack listener
 * and starts Amplitude tracking.
 */
package com.welsanex.samsung.financingvn

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.amplitude.api.Amplitude
import com.welsanex.samsung.financingvn.fragment.DefaultFragment
import com.welsanex.sfvnlibrary.view.CenteredToolbar
import app.idcard.TakeNationalIdFragment

open class DefaultActivity : AppCompatActivity(), FragmentManager.OnBackStackChangedListener {
    /**
     * by lazy stores its first result even when that is null, so the first read must come after
     * setContentView; MainActivity sets its layout after super.onCreate, and onCreate here does
     * not read the toolbar.
     */
    val toolbar: CenteredToolbar? by lazy {
        findViewById(R.id.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.addOnBackStackChangedListener(this)
        initThridParty()
    }

    private fun initThridParty() {
        Amplitude.getInstance().initialize(
            application, "YOUR_AMPLITUDE_API_KEY"
        ).enableForegroundTracking(application)
        Amplitude.getInstance().trackSessionEvents(true)
    }

    open fun showFragment(f: Fragment, addToBackStack: Boolean) {
        showFragment(f, addToBackStack, null)
    }

    /**
     * Exceptions are printed and swallowed, including the IllegalStateException that commit raises
     * once the activity state has been saved.
     */
    fun showFragment(f: Fragment, addToBackStack: Boolean, tag: String?) {
        try {
            val trans = supportFragmentManager.beginTransaction()
            trans.replace(R.id.linear_main, f, tag)
            if (addToBackStack) {
                // The entry name is the class toString, such as "class " followed by the
                // fragment's full class name.
                trans.addToBackStack(f.javaClass.toString())
            }
            // The pop-all is queued before commit, so it runs first and the new fragment becomes
            // the root; a back press then leaves the activity.
            if (!addToBackStack) {
                supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }

            trans.commit()
            // Runs the queued pop and replace at once, so f is attached when checkFragment sets
            // mIsNavBarUpdated from f.activity.
            supportFragmentManager.executePendingTransactions()
            checkFragment(f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun setToolbarTitle(fragment: Fragment) {
        if (toolbar != null) {
            // Only the KYC screen gets its own title; every other fragment shows the activation
            // title.
            toolbar!!.title = if (fragment is TakeNationalIdFragment) getString(R.string.kyc_title) else {
                getString(R.string.activation_title)
            }

        }
    }

    override fun onBackStackChanged() {
        try {
            val manager = supportFragmentManager ?: return
            if (manager.backStackEntryCount > 0) {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setHomeButtonEnabled(true)
                toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            } else {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                supportActionBar?.setHomeButtonEnabled(false)
                supportActionBar?.setHomeAsUpIndicator(null)
                toolbar?.navigationIcon = null
            }
            // This is null when the container is empty, and checkFragment then hides the toolbar.
            checkFragment(manager.findFragmentById(R.id.linear_main))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing without a toolbar; otherwise the toolbar shows only when f is a DefaultFragment
     * whose showActionBar, given the title view, returns true.
     */
    fun checkFragment(f: Fragment?) {
        try {
            val toolbar = toolbar ?: return
            if (f is DefaultFragment) {
                f.mIsNavBarUpdated = f.activity != null
                if (f.showActionBar(toolbar.txtTitle)) {
                    toolbar.visibility = View.VISIBLE
                } else {
                    toolbar.visibility = View.GONE
                }
            } else {
                toolbar.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        try {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.linear_main)
            if (currentFragment is DefaultFragment) {
                // A true result means the fragment handled the press; if this throws, the
                // exception is printed and the default back handling still runs.
                if (currentFragment.onBackPressEvent()) {
                    return
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            super.onBackPressed()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
