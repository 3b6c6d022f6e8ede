package startup

import android.app.Application
import com.google.firebase.FirebaseApp

/** Starts the Firebase app from its resources, before Crashlytics is read. */
object AppStartup {
    @JvmStatic
    fun start(app: Application) {
        FirebaseApp.initializeApp(app)
    }
}
