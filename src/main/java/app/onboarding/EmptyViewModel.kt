package app.onboarding

import androidx.lifecycle.ViewModel

/** A view model without state, for screens that only need a ViewModelStore owner entry. */
class EmptyViewModel : ViewModel()
