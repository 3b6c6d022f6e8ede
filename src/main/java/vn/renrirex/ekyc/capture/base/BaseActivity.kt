/*
 * Base activity that inflates a view binding, can switch to full-screen mode and fixes the
 * density, then runs the subclass hooks in a set order. processViews recolours and translates
 * buttons and text views from CaptureSDK.sdkConfig, but only when a subclass calls it. The binding
 * can be used from onCreate until onDestroy.
 */
package vn.renrirex.ekyc.capture.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.iterator
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import android.view.WindowManager
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.extension.setBackgroundColorTintList
import vn.renrirex.ekyc.core.manager.RenrirexLanguageManager

abstract class BaseActivity<T : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> T,
    private val hideNavBar: Boolean = true,
) : AppCompatActivity() {
    private var _binding: T? = null
    internal val TAG = this.javaClass.simpleName

    /**
     * _binding is null before onCreate and after onDestroy, so reading binding then throws
     * NullPointerException.
     */
    val binding: T
        get() = _binding!!

    /**
     * Visits the view first and then each child, depth first, so action reaches every descendant
     * of a ViewGroup.
     */
    private fun traverseViews(view: View, action: (View) -> Unit) {
        action(view)
        if (view is ViewGroup) {
            val iterator = view.iterator()
            while (iterator.hasNext()) {
                traverseViews(iterator.next(), action)
            }
        }
    }

    fun processViews() {
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        // Every read here goes through CaptureSDK.sdkConfig, so initialize must have run.
        binding.root.setBackgroundColor(Color.parseColor((CaptureSDK.sdkConfig.sdkUI.backgroundColor)))
        // Button is checked before TextView because Button is a TextView subclass and when takes
        // the first matching branch. Each view's current text is the key passed to
        // RenrirexLanguageManager.get.
        traverseViews(binding.root) { v ->
            when (v) {
                is Button -> {
                    v.setBackgroundColorTintList(CaptureSDK.sdkConfig.sdkUI.mainColor)
                    v.setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.btnTextColor))
                    v.text = RenrirexLanguageManager.get(v.text.toString())
                }

                is TextView -> {
                    v.setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.textColor))
                    v.text = RenrirexLanguageManager.get(v.text.toString())
                }
            }
        }
    }

    /**
     * Sets the density to DENSITY_DEVICE_STABLE and applies it as an override, so layouts keep the
     * device's default density whatever display size the user has chosen.
     */
    override fun attachBaseContext(newBase: Context?) {
        newBase!!.resources.configuration.apply {
            densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE
            applyOverrideConfiguration(this)
        }
        super.attachBaseContext(newBase)
    }

    fun showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    abstract fun setupViews()
    abstract fun setupActions()
    open fun customizeViews() {}
    open fun observeData() {}
    /**
     * Declared inside the class, so this extension can be called only from BaseActivity and its
     * subclasses. onCreate calls it after setContentView when hideNavBar is true.
     */
    fun Activity.hideSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // Hide the bars again whenever they become visible
        @Suppress("deprecation")
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                controller.hide(WindowInsetsCompat.Type.systemBars())
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Hide under camera effect
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = bindingInflater.invoke(layoutInflater)
        setContentView(binding.root)
        if (hideNavBar) hideSystemBars()
        // Hooks run as setupViews, setupActions, observeData, then customizeViews, so
        // customizeViews sees views that are already set up and have their listeners.
        setupViews()
        setupActions()
        observeData()
        customizeViews()
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }
}
