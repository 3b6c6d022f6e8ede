/*
 * Base dialog that applies the MyDialog style, pads its content by the soft keyboard's height, and
 * hides the keyboard when its view is torn down or it is dismissed. During onCreate it compares
 * the device language with the app's lang string. When they differ, it switches the default locale
 * and the activity's resource configuration to Vietnamese or English. onCreate and onDismiss are
 * final, so every subclass keeps the style, locale step and dismiss handling.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment

import com.lorberex.sfvn.R

import java.util.Locale

open class BaseDialogFragment : DialogFragment() {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Keep the dialog content above the soft keyboard
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
      val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
      // Replaces the view's bottom padding with the IME inset, which falls back to zero when the
      // keyboard closes. Returning the insets unchanged lets child views still receive them.
      v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, ime.bottom)
      insets
    }
  }

  fun hideKeyboard() {
    // Makes two attempts, each with its own swallowed errors: first with the window of the
    // activity's focused view, then with this fragment's own view. Either can fail or be missing
    // without stopping the other.
    try {
      val inputMethodManager = requireActivity().getSystemService(
        Context.INPUT_METHOD_SERVICE,
      ) as? InputMethodManager
      val view = requireActivity().currentFocus ?: View(requireActivity())
      inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    } catch (e: Exception) {
    }
    try {
      val view = view ?: return
      val context = context ?: return
      val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      im.hideSoftInputFromWindow(view.windowToken, 0)
    } catch (e: Exception) {
    }
  }

  @Suppress("DEPRECATION")
  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.MyDialog)
    // runCatching catches every Throwable, so a locale problem does not stop dialog creation.
    runCatching {
      val defaultLang = Locale.getDefault().isO3Language
      // Only two languages are handled: ISO 639-2 "vie" maps to "vi" and anything else to "en", so
      // a French device yields "en".
      val currentLang = if (defaultLang.equals("vie", ignoreCase = true)) "vi" else "en"
      // When the lang string already equals the chosen code, the resources match and nothing is
      // changed.
      if (!getString(R.string.lang).equals(currentLang, ignoreCase = true)) {
        val activity = requireActivity()
        val locale = Locale(currentLang)
        Locale.setDefault(locale)
        val resources = activity.resources
        if (resources != null) {
          val config = resources.configuration
          try {
            config.setLocale(locale)
            activity.createConfigurationContext(config)
          } catch (t: Throwable) {
            t.printStackTrace()
          }
          // Applies the same locale a second time through updateConfiguration, which changes the
          // activity's existing resources in place.
          try {
            config.locale = locale
            resources.updateConfiguration(config, resources.displayMetrics)
          } catch (t: Throwable) {
            t.printStackTrace()
          }
        }
      }
    }
  }

  override fun onDestroyView() {
    // Hides the keyboard before the base class tears the view down.
    hideKeyboard()
    super.onDestroyView()
  }

  final override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    hideKeyboard()
  }
}
