package app.analytics

import android.content.Context
import com.welsanex.sfvnlibrary.database.MyObjectBox
import io.objectbox.BoxStore

object BoxStoreHolder {
    lateinit var boxStore: BoxStore
        private set

    /**
     * Call before any KeyValueStore use; reading boxStore earlier throws.
     */
    fun init(context: Context) {
        boxStore = MyObjectBox.builder()
            .androidContext(context.applicationContext)
            .build()
    }
}
