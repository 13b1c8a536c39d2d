/*
 * Renders the editable form for one split line of a bank rule: a transaction type, a property, a
 * category and a percentage, plus a Delete button that can be shown or hidden. The composable
 * keeps no copy of the split. Each edit goes up through updateSplit as a transform that builds a
 * new SuggestedLineItem with one of its copyWith methods, and the caller recomposes with the
 * result. The chosen type decides which categories are offered. Category and percentage errors
 * come from the split's own validity checks and show either when the caller sets showErrors or
 * after the user has focused that field and left it.
 */
package bankrule.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.Property
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.SuggestedLineItem
import com.valsaria.landlordstudio.data.model.transactionCategories.TransactionCategoryResponse
import ui.form.FormEntry
import ui.form.PercentageTextEntry
import ui.form.PercentageValue
import ui.form.SingleSelectOutlineTextFieldMaterial3
import ui.form.singleSelectProperty

/**
 * showErrors forces the category and percentage error states on, for example after a save attempt,
 * whatever the focus history. isVisible only toggles the Delete button. requireInt is handed
 * unchanged into every PercentageValue built here.
 */
@Composable
fun Split(
    split: SuggestedLineItem,
    properties: List<Property>,
    categories: List<TransactionCategoryResponse>,
    deleteSplit: () -> Unit,
    isVisible: Boolean,
    showErrors: Boolean,
    requireInt: Boolean = true,
    updateSplit: (SuggestedLineItem.() -> SuggestedLineItem) -> Unit
) {
    Column(modifier = Modifier.padding(24.dp)) {

        // The type options are every TransactionType constant. The category field below filters on
        // split.type, so picking a new type here changes the category list on the next
        // recomposition.
        FormEntry(
            title = { Text("Type") },
            entry = {

                val options = TransactionType.values().toList()
                val value = split.type

                SingleSelectOutlineTextFieldMaterial3(
                    options = options,
                    optionToString = { (it as TransactionType).userFacing },
                    onOptionsSelected = {
                        updateSplit { split.copyWithType(it as TransactionType) }
                    },
                    label = "Type",
                    selectedOption = value,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Value") }
                )
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        FormEntry(
            title = { Text("Property") },
            entry = {
                var propertyExpanded by remember { mutableStateOf(false) }
                var outlinePropertyExpanded by remember { mutableStateOf(false) }

                val value = properties.find { it.id == split.propertyId }

                singleSelectProperty(
                    properties = properties,
                    selectProperty = {
                        updateSplit { split.copyWithProperty(it) }
                    },
                    labelText = "Property",
                    selectedProperty = value,
                    // Errors show only once the field has had focus and lost it again
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged {
                            // Focus changes track two flags: propertyExpanded records that the
                            // field has had focus at least once, and outlinePropertyExpanded
                            // copies that flag on blur.
                            if (it.hasFocus) {
                                propertyExpanded = true
                            } else {
                                outlinePropertyExpanded = propertyExpanded
                            }
                        },
                    placeholder = { Text("Value") },
                )
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The options are only categories whose categoryType equals the split's type. The
        // selection is matched by name, so a stored category name that is not among the categories
        // leaves the field showing no selection.
        FormEntry(
            title = { Text("Category") },
            entry = {
                var propertyExpanded by remember { mutableStateOf(false) }
                var outlinePropertyExpanded by remember { mutableStateOf(false) }

                val options = categories.filter { it.categoryType == split.type }
                val value = categories.find { it.name == split.category }

                SingleSelectOutlineTextFieldMaterial3(
                    options = options,
                    optionToString = { (it as TransactionCategoryResponse).name },
                    onOptionsSelected = {
                        updateSplit { split.copyWithCategory((it as TransactionCategoryResponse).name) }
                    },
                    label = "Category",
                    selectedOption = value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged {
                            // Trace: the first blur before any focus sets outlinePropertyExpanded
                            // to false. Focusing sets propertyExpanded to true, and the next blur
                            // copies true across, so isError can become true from then on if
                            // hasValidCategory() fails.
                            if (it.hasFocus) {
                                propertyExpanded = true
                            } else {
                                outlinePropertyExpanded = propertyExpanded
                            }
                        },
                    isError = !split.hasValidCategory() && (showErrors || outlinePropertyExpanded),
                    placeholder = { Text("Value") },
                )
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // A null amountPercentage is shown as an empty PercentageValue, so the field starts blank
        // instead of showing a number. Edits pass the PercentageValue straight to
        // copyWithPercentageValue.
        FormEntry(
            title = { Text("Percentage") },
            entry = {
                var propertyExpanded by remember { mutableStateOf(false) }
                var outlinePropertyExpanded by remember { mutableStateOf(false) }

                PercentageTextEntry(
                    value = split.amountPercentage?.let { PercentageValue(it, requireInt) } ?: PercentageValue("", requireInt),
                    onValueChange = {
                        updateSplit { split.copyWithPercentageValue(it) }
                    },
                    isError = !split.hasValidAmount() && (showErrors || outlinePropertyExpanded),
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged {
                            // This is the same focus-then-blur gating as the category field, so a
                            // blank percentage is flagged only after the user leaves the field or
                            // when showErrors is set.
                            if (it.hasFocus) {
                                propertyExpanded = true
                            } else {
                                outlinePropertyExpanded = propertyExpanded
                            }
                        },
                    placeholder = { Text("Value") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                    ),
                )
            }
        )

        // Delete split
        AnimatedVisibility(visible = isVisible) {

            // AnimatedVisibility animates this block in and out when isVisible changes, instead of
            // dropping it from the layout at once.
            Column {
                Spacer(modifier = Modifier.height(10.dp))

                Row(modifier = Modifier.fillMaxWidth()) {
                    // The weighted spacer takes up all free width in the row, which pushes the
                    // Delete button to the right edge.
                    Spacer(Modifier.weight(1f))
                    // The button only calls deleteSplit. Removing the split from the list is left
                    // to the caller.
                    OutlinedButton(
                        onClick = { deleteSplit() }
                    ) { Text("Delete") }
                }
            }
        }
    }
}
