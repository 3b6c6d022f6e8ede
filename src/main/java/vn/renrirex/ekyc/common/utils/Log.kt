/*
 * A thin wrapper over android.util.Log. Each one-argument overload logs under the RenrirexSDK tag,
 * and each two-argument overload passes the caller's tag through. JvmStatic lets Java code call
 * them as static methods.
 */
package vn.renrirex.ekyc.common.utils

object Log {
    private const val TAG = "RenrirexSDK"

    @JvmStatic
    fun v(msg: String) = v(TAG, msg)

    @JvmStatic
    fun v(tag: String, msg: String) {
        android.util.Log.v(tag, msg)
    }

    @JvmStatic
    fun d(msg: String) = d(TAG, msg)

    @JvmStatic
    fun d(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
    }

    @JvmStatic
    fun i(msg: String) = i(TAG, msg)

    @JvmStatic
    fun i(tag: String, msg: String) {
        android.util.Log.i(tag, msg)
    }

    @JvmStatic
    fun w(msg: String) = w(TAG, msg)

    @JvmStatic
    fun w(tag: String, msg: String) {
        android.util.Log.w(tag, msg)
    }

    @JvmStatic
    fun e(msg: String) = e(TAG, msg)

    @JvmStatic
    fun e(tag: String, msg: String) {
        android.util.Log.e(tag, msg)
    }

    /**
     * The only overload that takes a Throwable. A null tr logs the message alone.
     */
    @JvmStatic
    fun e(tag: String, msg: String, tr: Throwable?) {
        android.util.Log.e(tag, msg, tr)
    }
}
