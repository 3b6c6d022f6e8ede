/*
 * Forwards status callback messages to standard output, tagging start as ERROR, progress as DEBUG
 * and finish as WARN, and prints a message only when INFO compares at or below its level.
 */
package app.logging

import app.callback.LogLevel
import app.callback.StatusCallback

object ConsoleLogger : StatusCallback {
    private val minLevel = LogLevel.INFO

    override fun onStarted(message: String) {
        log(LogLevel.ERROR, message)
    }

    override fun onProgress(message: String) {
        log(LogLevel.DEBUG, message)
    }

    override fun onFinished(message: String) {
        log(LogLevel.WARN, message)
    }

    private fun log(level: LogLevel, message: String) {
        if (minLevel <= level) {
            println(message)
        }
    }
}
