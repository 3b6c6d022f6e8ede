package vn.renrirex.ekyc.core.extension

import vn.renrirex.ekyc.core.manager.RenrirexLanguageManager

// convert key to text relative to selected language
fun String.toKLPLanguage(): String {
    // The receiver is a lookup key, not display text.
    return RenrirexLanguageManager.get(this)
}
