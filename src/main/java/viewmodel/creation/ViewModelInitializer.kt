package viewmodel.creation

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/**
 * Pairs a ViewModel class with the function that creates it.
 */
public class ViewModelInitializer<T : ViewModel>(
    internal val clazz: KClass<T>,
    internal val initializer: (CreationExtras) -> T
) {

    /**
     * Overload for Java Class objects; converts to KClass and delegates.
     */
    public constructor(
        clazz: Class<T>,
        initializer: (CreationExtras) -> T
    ) : this(clazz.kotlin, initializer)
}
