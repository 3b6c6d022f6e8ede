/*
 * ViewModel that keeps the Application given at construction; getApplication returns it with an
 * unchecked cast to the caller's T.
 */
package androidx.lifecycle

import android.app.Application

open class AndroidViewModel(application: Application) : ViewModel() {
    private val application: Application = application

    open fun <T : Application> getApplication(): T {
        return application as T
    }
}
