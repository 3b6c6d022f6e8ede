package app.kyc.util

import com.google.firebase.crashlytics.internal.persistence.FileStore
import java.io.File
import java.io.FilenameFilter

/**
 * Filters file names by [kind]; kinds 0 to 2 match files of a [SessionStore], any other kind
 * delegates to [FileStore] with a string prefix.
 */
class SessionFileFilter(
    val kind: Int,
    val owner: Any,
) : FilenameFilter {

    /**
     * Kinds 0 to 2 need a SessionStore owner and any other kind needs a String owner; a mismatch
     * throws ClassCastException.
     */
    override fun accept(dir: File?, filename: String): Boolean {
        return when (kind) {
            // Kind 0 excludes ".tmp" and ".properties" files, kind 1 keeps only ".tmp", and kind 2
            // excludes only ".properties".
            0 -> {
                val store = owner as SessionStore
                filename.startsWith(store.sessionId) &&
                !filename.endsWith(".tmp") &&
                !filename.endsWith(".properties")
            }
            1 -> {
                val store = owner as SessionStore
                filename.startsWith(store.sessionId) &&
                filename.endsWith(".tmp")
            }
            2 -> {
                val store = owner as SessionStore
                filename.startsWith(store.sessionId) &&
                !filename.endsWith(".properties")
            }
            else -> FileStore.a(owner as String, dir, filename)
        }
    }
}
