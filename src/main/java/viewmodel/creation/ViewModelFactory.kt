package viewmodel.creation

import a3.i
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The [ViewModelFactory] creates [ViewModel]s from the given [initializers].
 *
 * @property [initializers] List of initializers used to create the ViewModels.
 */
public class ViewModelFactory(vararg initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {

    /**
     * Kept as the array passed in; create spreads it back into a vararg call.
     */
    private val initializers: Array<out ViewModelInitializer<*>> = initializers

    /**
     * Creates a new instance of the given `Class`.
     *
     * @param modelClass a `Class` whose instance is requested
     * @param extras CreationExtras for this creation request
     * @return a newly created ViewModel
     */
    public override fun <VM : ViewModel> create(modelClass: Class<VM>, extras: CreationExtras): VM {
        // Passes the Kotlin class, the unchanged extras and every initializer on to i.
        return i.createViewModelFromInitializers(
            modelClass.kotlin, extras, *initializers
        )
    }
}
