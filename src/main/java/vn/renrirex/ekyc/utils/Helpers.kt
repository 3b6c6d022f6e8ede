package vn.renrirex.ekyc.utils

/**
 * Some useful functions
 */
class Helpers {
    /**
     * Members here are called on the class itself, so callers need no Helpers instance.
     */
    companion object {
        /**
         * Debug log hook; logging is turned off, so the messages are ignored
         */
        fun printLog(vararg messages: Any) {
        }
    }
}
