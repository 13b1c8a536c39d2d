package app.onboarding

import androidx.lifecycle.ViewModel

/** A view model without state (bound in appModule next to EmptyViewModel). */
class BlankViewModel : ViewModel()
