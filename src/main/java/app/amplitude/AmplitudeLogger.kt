/*
 * Sends status events to the Android log under one tag, picking error, debug or warning per event;
 * each is gated by comparing the fixed level against that event's own threshold.
 */
package app.amplitude

import android.util.Log
import app.callback.LogLevel
import app.callback.StatusCallback

object AmplitudeLogger : StatusCallback {

    val level = LogLevel.INFO;
    val tag = "Amplitude";

    /**
     * Start events are logged at error priority, not info.
     */
    override fun onStarted(message: String) {
        if (level <= LogLevel.ERROR) {
            logE(message);
        }
    }

    override fun onProgress(message: String) {
        if (level <= LogLevel.DEBUG) {
            logD(message);
        }
    }


    override fun onFinished(message: String) {
        if (level <= LogLevel.WARN) {
            Log.w(tag, message)
        }
    }

    private fun logD(message: String) {
        Log.d(tag, message)

    }

    private fun logE(message: String) {
        Log.e(tag, message);


    }

}
