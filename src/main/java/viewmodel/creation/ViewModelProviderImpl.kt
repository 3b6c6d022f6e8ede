package viewmodel.creation

import a3.f_2
import a3.i
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * Returns the `ViewModel` held in [store] under a key, or creates it with [factory] and
 * puts it into [store].
 *
 * @param [store] Store to put and hold the ViewModel
 * @param [factory] Factory used to create a ViewModel that is not in the store yet
 * @param [defaultExtras] CreationExtras passed to the factory together with the key
 */
internal class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val defaultExtras: CreationExtras
) {
    private val lock = f_2()

    @Suppress("UNCHECKED_CAST")
    internal fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String = i.getDefaultKey(modelClass)): T {
        // Lookup and store share one lock, so two calls here with the same key can't both create
        // an instance.
        return synchronized(lock) {
            val viewModel = store[key]
            // A missing entry, or one of another type under key, is replaced by a newly created
            // instance.
            if (modelClass.isInstance(viewModel)) {
                (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(viewModel!!)
                viewModel as T
            } else {
                // Copies defaultExtras so adding VIEW_MODEL_KEY leaves the shared defaults
                // unchanged.
                val creationExtras = MutableCreationExtras(defaultExtras)
                creationExtras[ViewModelProvider.VIEW_MODEL_KEY] = key
                ViewModelCreator.createViewModel(
                    factory,
                    modelClass,
                    creationExtras
                ).also { store.put(key, it) }
            }
        }
    }
}
