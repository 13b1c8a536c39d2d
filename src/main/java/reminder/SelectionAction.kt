/*
 * Handles the add button: launches the add-reminder contract directly when a property or filter is
 * set, otherwise opens the property selector.
 */
package reminder

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.list.PropertyListAdapter

internal class SelectionAction(
    private val propertyId: Int?,
    private val filterEnabled: Boolean,
    private val launcher: ManagedActivityResultLauncher<PropertyListAdapter, Boolean>,
    private val dialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // With filterEnabled true and no property, propertyId.toString() passes the text "null".
        if (propertyId != null || filterEnabled) {
            launcher.launch(PropertyListAdapter(filterEnabled, propertyId.toString()))
        } else {
            dialogVisible.value = true
        }
    }
}
