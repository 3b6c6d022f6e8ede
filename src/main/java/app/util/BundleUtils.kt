/*
 * Reads Parcelable and Serializable bundle entries by class, choosing the platform call by SDK
 * level; getParcelable and get are plain aliases of the compat readers.
 */
package app.util

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Typed reads of bundle entries, on the typed platform calls from API 33 and the untyped ones
 * before it.
 */
object BundleUtils {

    @JvmStatic
    fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(key, clazz)
        } else {
            // Before API 33 the untyped value is cast, so null stays null and a value of another
            // class throws ClassCastException.
            @Suppress("DEPRECATION")
            clazz.cast(bundle.getParcelable(key))
        }

    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle, key: String, clazz: Class<T>): T? =
        getParcelableCompat(bundle, key, clazz)

    @JvmStatic
    fun <T : Serializable> getValue(bundle: Bundle, key: String, clazz: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= 33) {
            bundle.getSerializable(key, clazz)
        } else {
            // The same cast rule as in getParcelableCompat applies to values read before API 33.
            @Suppress("DEPRECATION")
            clazz.cast(bundle.getSerializable(key))
        }

    @JvmStatic
    fun <T : Serializable> get(bundle: Bundle, key: String, clazz: Class<T>): T? = getValue(bundle, key, clazz)
}
