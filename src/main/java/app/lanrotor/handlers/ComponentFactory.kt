/*
 * Builds components, converts payloads and creates empty collections for several single-method
 * interfaces, with the integer type fixed at construction choosing what each method does. create
 * takes a dependency container and returns a component that depends on type: a user-agent
 * provider, a delegated registrar or executor result, or by default the main-thread executor.
 * apply converts a session or report payload for types 5 and 6, and newCollection hands out a
 * fresh container per type. The failure, error, registrar and event methods behave the same
 * whatever the type.
 */
package app.lanrotor.handlers

import android.util.Log
import collections.ObjectSupplier
import collections.OrderedMap
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import components.DependencyContainer
import components.DependencyKey
import components.InstanceFactory
import components.RegistrarProcessor
import events.Event
import events.EventHandler
import executors.MainThreadExecutor
import functions.Mapper
import platform.UserAgentProvider
import platform.VersionEntry
import platform.VersionRegistrar
import runtime.ScopedContainer
import sessions.SessionConfig
import sessions.SessionEvents
import sessions.SessionRecord
import tasks.ExceptionHandler
import app.event.FailureListener
import transport.PayloadTransformer
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.ScheduledExecutorService

// Shared implementation of several single-method interfaces; [type] selects the behaviour.
class ComponentFactory(
    val type: Int
) : ErrorRecorder, InstanceFactory, PayloadTransformer, FailureListener, Mapper, ExceptionHandler, RegistrarProcessor, EventHandler, ObjectSupplier {
    /**
     * Any type not matched here, including 0 and 2 to 7, falls through to the main-thread
     * executor, so a wrong type code yields an executor instead of an error.
     */
    override fun create(container: DependencyContainer): Any {
        return when (this.type) {
            1 -> {
                val requested = DependencyKey.of(VersionEntry::class.java)
                // The cast requires a ScopedContainer; any other container implementation throws
                // ClassCastException before the registrar is touched.
                val set = (container as ScopedContainer).allOf(requested)
                // Lazily creates the shared registrar with double-checked locking.
                var xaml = VersionRegistrar.instance
                if (xaml == null) {
                    synchronized(VersionRegistrar::class.java) {
                        xaml = VersionRegistrar.instance
                        if (xaml == null) {
                            xaml = VersionRegistrar(0)
                            VersionRegistrar.instance = xaml
                        }
                    }
                }
                // After the locked block xaml is set, so the assertion does not throw, and later
                // type-1 creations reuse the registrar held in VersionRegistrar.instance.
                UserAgentProvider(set, xaml!!)
            }
            8 -> FirebaseSessionsRegistrar.b(container as ScopedContainer) as Any
            9 -> FirebaseSessionsRegistrar.a(container as ScopedContainer) as Any
            // Types 18, 19 and 20 read three different ExecutorsRegistrar suppliers; the cast
            // throws if a supplier yields something other than a ScheduledExecutorService.
            18 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            19 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            20 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            else -> MainThreadExecutor.INSTANCE
        }
    }

    /**
     * Types other than 5 and 6 return the input unchanged, so apply acts as an identity mapping by
     * default.
     */
    override fun apply(sessionEvent: Any): Any {
        return when (this.type) {
            5 -> DataTransportCrashlyticsReportSender.a(sessionEvent as CrashlyticsReport)
            6 -> {
                // Serializes the session event to JSON bytes.
                val event = sessionEvent as SessionRecord
                val eventAsJson = SessionEvents.encoder.encode(event)
                // The log always reports SESSION_START, whatever the record contains.
                Log.d("FirebaseSessions", "Session Event Type: SESSION_START")
                // The bytes are fixed to UTF-8, so whatever reads them must decode with the same
                // charset.
                eventAsJson.toByteArray(Charsets.UTF_8)
            }
            else -> sessionEvent
        }
    }

    override fun onFailure(e: Exception) {
    }

    override fun recordError(crashlytics: Exception) {
        FirebaseCrashlytics.a(crashlytics)
    }

    /**
     * Returns the registrar's own component list for every type.
     */
    override fun getComponents(registry: ComponentRegistrar) = registry.getComponents()

    override fun onEvent(event: Event) {
    }

    /**
     * Each call returns a new empty instance; the else branch gives a TreeSet, whose elements must
     * be mutually comparable or adding a second element throws.
     */
    override fun newCollection(): Any {
        return when (this.type) {
            22 -> OrderedMap(true)
            23 -> LinkedHashMap<Any, Any>() as Any
            24 -> TreeMap<Any, Any>() as Any
            // ConcurrentHashMap rejects null keys and values, unlike the LinkedHashMap and TreeMap
            // of types 23 and 24.
            25 -> ConcurrentHashMap<Any, Any>()
            26 -> ConcurrentSkipListMap<Any, Any>()
            27 -> ArrayList<Any>()
            28 -> LinkedHashSet<Any>()
            else -> TreeSet<Any>()
        }
    }

    /**
     * Building from a SessionConfig always selects type 6, the JSON path of apply; the config is
     * not kept.
     */
    constructor(config: SessionConfig) : this(6)
}
