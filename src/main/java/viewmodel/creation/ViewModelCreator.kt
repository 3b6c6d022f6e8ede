package viewmodel.creation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

object ViewModelCreator {

    // Falls back to the older create overloads when the factory does not implement the newer ones
    fun <VM : ViewModel> createViewModel(factory: ViewModelProvider.Factory, modelClass: KClass<VM>, extras: CreationExtras): VM {
        return try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, extras) as VM
            } catch (e: AbstractMethodError) {
                // Extras are not passed in this last fallback.
                factory.create(modelClass.java) as VM
            }
        }
    }
}
