/*
 * Builds one of three session objects on request, choosing by kind: a settings data store, a
 * session local data source, or a settings loader. contextHolder.b and provider.get() supply the
 * two inputs, each cast to the type that kind needs.
 */
package app.session

import android.content.Context
import kotlin.coroutines.CoroutineContext

class FactoryProvider(val contextHolder: fc.e_2<*>, provider: gb.c_2<*>, val kind: Int) : gb.b_2<Any> {
    val provider: wd.a_2<*> = provider

    /**
     * Kind 2 falls to the else branch, so this constructor always yields a SettingsLoader factory.
     */
    constructor(provider: gb.c_2<*>, contextHolder: fc.e_2<*>) : this(contextHolder, provider, 2)

    override fun get(): Any {
        // A held value whose type does not match the cast for its kind throws ClassCastException
        // when get is called.
        when (kind) {
            0 -> {
                val context = contextHolder.b as Context
                val dispatcher = provider.get() as CoroutineContext
                val handler = ProvideDefaultDispatcherFactory(12, FallbackLambda(0))
                val scope = CoroutineLauncher.scope(dispatcher)
                val produceFile = StoreFileLambda(context, 0)
                return ExitDestination.create(SettingsSerializer.INSTANCE, handler, scope, produceFile)
            }
            1 -> {
                val context = contextHolder.b as Context
                val settings = provider.get() as SessionSettings
                return SessionLocalDataSource(context, settings)
            }
            else -> {
                val config = provider.get() as SessionConfig
                val dispatcher = contextHolder.b as CoroutineContext
                return SettingsLoader(config, dispatcher)
            }
        }
    }
}
