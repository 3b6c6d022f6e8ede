package compat

import android.os.Bundle
import android.os.Parcelable

/** For Java callers; the reads are app.util.BundleUtils'. */
object BundleUtils {
    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle, key: String, clazz: Class<T>): T? =
        app.util.BundleUtils.getParcelableCompat(bundle, key, clazz)
}
