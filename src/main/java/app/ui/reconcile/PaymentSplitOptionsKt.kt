/*
 * Renders the lease and category pickers for one reconciliation line item and sends each pick to
 * the view model under the item's uniqueId. Two remembered booleans decide whether each
 * SingleSelectDialog is open. The clickable fake text fields set them to true, while the lease
 * submit and either dismiss set them back to false. Lease options come from the view model's
 * property-to-lease map, collected as state, narrowed to the item's propertyId and shown as
 * leaseString values; a chosen string is matched back to a lease id. The private helpers at the
 * end only read or write these state holders.
 */
package app.ui.reconcile

import app.format.LocaleTerms
import app.landlord.ui.AccountJsonParser
import app.onboarding.ReconcileViewModel
import ui.form.SingleSelectDialog
import ui.form.fakeTextEntry
import ui.theme.ColorTokens
import ui.typography.AppTypography

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.valsaria.landlordstudio.data.model.ReconciliationLineItem
import com.valsaria.landlordstudio.data.model.lease.LeaseResponseDto

@Composable
public fun PaymentSplitOptions(
    split: ReconciliationLineItem,
    viewModel: ReconcileViewModel,
    expandable: Boolean = true,
) {
// Whether the category and lease dialogs are shown
    val categoryExpanded: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Option names are read from the account's labelOptions on every recomposition, in their
    // stored order.
    val categories = AccountJsonParser.getAccount().labelOptions.map { it.name }
    val isCategoryExpanded = isCategoryExpanded(categoryExpanded)
    // Not remembered, so each recomposition captures the current split. Unlike the lease handler,
    // it does not close its dialog.
    val onCategorySelected: (String) -> Unit = { string -> viewModel.updateCategory(string, split.uniqueId) }
    val onCategoryDismiss: () -> Unit = remember { { setCategoryExpanded(categoryExpanded, false) } }
    SingleSelectDialog(
        title = "Category",
        optionsList = categories,
        submitButtonText = "Select",
        showDialog = isCategoryExpanded,
        onSubmitButtonClick = onCategorySelected,
        onDismissRequest = onCategoryDismiss,
        initialValue = split.category,
    )

    val leaseExpanded: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Stays null until the leases flow emits, so every lease lookup below has to tolerate a
    // missing map.
    val propertyLeaseMap: State<Map<Int, List<LeaseResponseDto>>?> = viewModel.leases.collectAsState(initial = null)
    val getPropertyLeaseMap: Map<Int, List<LeaseResponseDto>>? = getPropertyLeaseMap(propertyLeaseMap)

    // From the property-lease map, get the list of leases associated w/ the given property
    val leases: MutableState<List<LeaseResponseDto>?> = remember(getPropertyLeaseMap, split) {
        // Rebuilt only when the map or the split changes. Example: with map {3: [A, B]} and
        // propertyId 3 the list is [A, B]; a property id with no entry gives null.
        val properties = getPropertyLeaseMap(propertyLeaseMap)

        mutableStateOf(properties?.get(split.propertyId))
    }

    val ll = getLeaseList(leases)
    // Display strings are recomputed only when the lease list object changes, and they keep the
    // lease order, so options line up with leases.
    val leasesList: MutableState<List<String>?> = remember(ll) {
        mutableStateOf(getLeaseList(leases)?.map { it.leaseString() })
    }

    val label: String = LocaleTerms.agreementTitle
    val leasess = getLeaseStrings(leasesList)
    // A null list becomes empty, so the dialog always receives a non-null option list.
    val leasesSafe = leasess ?: emptyList()
    val isLeaseExpanded = isLeaseExpanded(leaseExpanded)
    // Maps the picked string back to the first lease with an equal leaseString. If none matches, a
    // null id is sent. The dialog is closed afterwards either way.
    val onLeaseSelected: (String) -> Unit = { string ->
        val leaseRecords = getLeaseList(leases)
        val objJson: Int? = leaseRecords?.firstOrNull { it.leaseString() == string }?.id
        viewModel.updateLeaseId(objJson, split.uniqueId)
        setLeaseExpanded(leaseExpanded, false)
    }
    val onLeaseDismiss: () -> Unit = remember { { setLeaseExpanded(leaseExpanded, false) } }
    val leasess2: List<LeaseResponseDto>? = getLeaseList(leases)
    // Preselects the lease whose id equals the item's leaseId; initialValue is null when no lease
    // matches or the list is missing.
    val initialStr: String? = leasess2?.firstOrNull { it.id == split.leaseId }?.leaseString()

    SingleSelectDialog(
        title = label,
        optionsList = leasesSafe,
        submitButtonText = "Select",
        showDialog = isLeaseExpanded,
        onSubmitButtonClick = onLeaseSelected,
        onDismissRequest = onLeaseDismiss,
        initialValue = initialStr,
    )

    // The lease field shows only when isOrgSelected is false and a propertyId is set, fading and
    // expanding in and out.
    AnimatedVisibility(
        !split.isOrgSelected && split.propertyId != null,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
    ) {
        Column {
            Text(
                text = LocaleTerms.agreementTitle,
                style = AppTypography.fieldLabel(),
            )

            Spacer(Modifier.height(8.dp))

            val leaseRec: LeaseResponseDto? = getLeaseList(leases)?.firstOrNull { it.id == split.leaseId }

            // The lease dialog only opens when the property has leases to choose from
            val onClick: (() -> Unit)? = if (!expandable) {
                null
            } else {
                onLeaseClick@ {
                    if (split.propertyId == null) {
                        return@onLeaseClick
                    }
                    // The map is read at click time, so the dialog cannot open before the flow has
                    // emitted a non-empty map.
                    val leases = getPropertyLeaseMap(propertyLeaseMap)
                    if (leases == null || leases.isEmpty()) {
                        return@onLeaseClick
                    }

                    leaseExpanded.value = true
                }
            }
            TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = MaterialTheme.colors.surface,
                cursorColor = ColorTokens.fieldAccent(),
                focusedBorderColor = ColorTokens.fieldAccent(),
            ).let {
                // Shows the selected lease's string, or an empty value with the placeholder when
                // leaseId matches nothing. onClick is null when expandable is false.
                fakeTextEntry(
                    label = "",
                    value = leaseRec?.leaseString().orEmpty(),
                    placeholder = "Select ${LocaleTerms.agreementWord}",
                    onClick = onClick,
                )
            }

            Spacer(Modifier.height(16.dp))
        }
    }

    Text(
        text = "Category",
        style = AppTypography.fieldLabel(),
    )

    val modifier2: Modifier = Modifier

    Spacer(modifier2.height(8.dp))

    val category: String? = split.category

    val onClick2: (() -> Unit)? = if (!expandable) {
        null
    } else {
        // Opens the category dialog. When expandable is false, no handler is passed instead.
        remember { { setCategoryExpanded(categoryExpanded, true) } }
    }

    TextFieldDefaults.outlinedTextFieldColors(
        backgroundColor = MaterialTheme.colors.surface,
        cursorColor = ColorTokens.fieldAccent(),
        focusedBorderColor = ColorTokens.fieldAccent(),
    ).let {
        fakeTextEntry(
            label = "",
            value = category.orEmpty(),
            placeholder = "Select category",
            onClick = onClick2,
        )
    }

    Spacer(modifier2.height(16.dp))

}

/**
 * Reading the state's value during composition subscribes the caller, so it recomposes when the
 * flag changes.
 */
private fun isCategoryExpanded(categoryExpanded: MutableState<Boolean>): Boolean {
    return categoryExpanded.value
}

private fun getLeaseList(leaseList: MutableState<List<LeaseResponseDto>?>): List<LeaseResponseDto>? {
    return leaseList.value
}

private fun getLeaseStrings(leasesList: MutableState<List<String>?>): List<String>? {
    return leasesList.value
}

private fun setCategoryExpanded(categoryExpanded: MutableState<Boolean>, shown: Boolean) {
    categoryExpanded.value = shown
}

private fun isLeaseExpanded(leaseExpanded: MutableState<Boolean>): Boolean {
    return leaseExpanded.value
}

private fun setLeaseExpanded(leaseExpanded: MutableState<Boolean>, shown: Boolean) {
    leaseExpanded.value = shown
}

/**
 * Returns the latest collected map, or null before the first emission.
 */
private fun getPropertyLeaseMap(propertyLeaseMap: State<Map<Int, List<LeaseResponseDto>>?>): Map<Int, List<LeaseResponseDto>>? {
    return propertyLeaseMap.value
}
