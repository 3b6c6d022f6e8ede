package setup

import timber.log.Timber

/** Process-wide setup that needs no context: the log tree that Timber's calls write to. */
object AppSetup {
    @JvmStatic
    fun init() {
        if (Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
    }
}
