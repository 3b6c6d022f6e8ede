/*
 * Picks a view model by the constructor's integer, not the requested class: 0 yields
 * DefaultViewModel, any other value KycViewModel.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.kyc.viewmodel.KycViewModel

class ViewModelFactory(private val viewModelType: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (viewModelType) {
            0 -> DefaultViewModel() as T
            else -> KycViewModel() as T
        }
    }
}
