package app.util

import android.view.View
import android.widget.TextView
import app.ui.util.ConfigLoader
import com.welsanex.sfvnlibrary.util.ConfigurationsDb

/**
 * Shows the text, or hides the view when there is none.
 */
fun bindText(view: TextView, text: String?) {
    if (text != null) {
        view.text = text
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

/** The localized text for a key, from the stored configuration. */
fun ConfigurationsDb.Companion.getLocalized(key: String): String = ConfigLoader.getLocalized(key)
