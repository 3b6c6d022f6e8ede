package factory

import androidx.lifecycle.ViewModel

/** The view model of type 0, which holds no state. */
class DefaultViewModel : ViewModel()
