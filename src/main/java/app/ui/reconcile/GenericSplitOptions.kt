/*
 * Renders the property picker for one reconciliation line item: a "Property" label, then a
 * PropertySelectionEntry whose callbacks send choices to the ReconcileViewModel, keyed by the
 * item's uniqueId. The value flag gates both callbacks, so when value is false the picker still
 * shows the item's state but ignores taps.
 */
package app.ui.reconcile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.ColorTokens
import app.landlord.ui.AccountJsonParser
import app.model.Listing
import app.onboarding.ReconcileViewModel
import ui.typography.AppTypography
import com.valsaria.landlordstudio.data.model.ReconciliationLineItem
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import app.ui.reminder.PropertySelectionEntry

@Composable
fun GenericSplitOptions(
    item: ReconciliationLineItem,
    viewModel: ReconcileViewModel,
    value: Boolean = true
) {
    Column {

        Text(
            text = "Property",
            style = AppTypography.labelStyle()
        )

        Spacer(Modifier.height(8.dp))

        // The property currently assigned to the line item, if any
        val selectedProperty = AccountJsonParser.getPropertyList()
            .firstOrNull { it.externalId == item.propertyId.toString() }?.let {
                // A match is wrapped in a one-element list. When no property's externalId equals
                // the item's propertyId as text, the result is an empty list rather than null.
                listOf(it)
            } ?: emptyList()

        // Choosing a property stores its id on this item. Choosing the organisation instead calls
        // removeSplit for the item. Both calls are skipped when value is false.
        PropertySelectionEntry(
            propertyId = item.propertyId,
            selectProperty = { property -> if (value) viewModel.updatePropertyId(property.id, item.uniqueId) },
            orgSelected = item.isOrgSelected,
            selectOrganisation = { if (value) viewModel.removeSplit(item.uniqueId) }
        )

        Spacer(Modifier.height(16.dp))
    }
}
