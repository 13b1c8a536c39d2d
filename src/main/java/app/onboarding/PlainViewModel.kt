package app.onboarding

import androidx.lifecycle.ViewModel

/** A view model without state (PlainViewModelDefinition), like EmptyViewModel and BlankViewModel. */
class PlainViewModel : ViewModel()
