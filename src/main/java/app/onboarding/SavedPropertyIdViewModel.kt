/*
 * Holds one nullable property id in saved state, starting as null.
 */
package app.onboarding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.state.createSavedState

class SavedPropertyIdViewModel(state: SavedStateHandle) : ViewModel() {
    var propertyId: String? by state.createSavedState(null)
}
