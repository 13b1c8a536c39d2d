/*
 * Renders a labelled currency input for the total amount of one reconciliation line item. The
 * field holds no local state: it displays split.amount and sends every edit to
 * viewModel.updateAmount with the item's uniqueId. The new value therefore appears only after the
 * view model updates the item and this composable is called again with it. The keyboard action
 * moves focus to the next focusable field.
 */
package app.ui.reconcile

import app.onboarding.ReconcileViewModel
import ui.typography.labelTextStyle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.ReconciliationLineItem
import com.valsaria.landlordstudio.data.model.locale.formatCurrency
import java.math.BigDecimal
import ui.form.CurrencyOutlinedTextField
import ui.form.CurrencyValue

@Composable
fun AmountEntry(
    split: ReconciliationLineItem,
    viewModel: ReconcileViewModel,
    enabled: Boolean = true,
) {
    
        // The same focus manager goes to the field and to the IME callback, so both act on one
        // focus owner.
        val focusManager = LocalFocusManager.current

        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text("Total Amount", style = labelTextStyle)
                Spacer(modifier = Modifier.height(8.dp))

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier.weight(1f)) {
                        // The placeholder is zero formatted by formatCurrency, so an empty field
                        // shows the same currency format as a filled one.
                        CurrencyOutlinedTextField(
                            value = split.amount,
                            onValueChange = { value: CurrencyValue -> viewModel.updateAmount(split.uniqueId, value) },
                            null,
                            focusManager = focusManager,
                            onImeAction = { focusManager.moveFocus(androidx.compose.ui.focus.FocusDirection.Next) },
                            enabled = enabled,
                            placeholder = BigDecimal.ZERO.formatCurrency())
                    }
                }
            }
        }
    
}
