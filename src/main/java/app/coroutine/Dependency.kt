package app.coroutine

import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber
import kotlinx.coroutines.sync.Mutex

/**
 * Wrapper data class holding a [Mutex] and the reference to the
 * [CrashlyticsAppQualitySessionsSubscriber], which is null until it is set.
 */
internal data class Dependency(
    val mutex: Mutex,
    var subscriber: CrashlyticsAppQualitySessionsSubscriber? = null
)
