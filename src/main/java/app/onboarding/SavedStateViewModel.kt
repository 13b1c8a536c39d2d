package app.onboarding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/** A view model that only carries its screen's saved state (appModule binds it with the handle). */
class SavedStateViewModel(val handle: SavedStateHandle) : ViewModel()
