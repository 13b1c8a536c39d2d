/*
 * Adds a split editor to a lazy list in three parts: a sticky header, one row per split, and a
 * footer that appends a split. The header collects the view model's selected transaction and
 * remaining amount. It shows both amounts and, when splitEnabled is true, a "Split evenly" switch.
 * Split rows are keyed by uniqueId, so each row stays tied to its item when lines are added. The
 * footer calls addSplitLine on the view model and then scrollTo, and the list reflects the new
 * line once the view model publishes it.
 */
package app.ui.reconcile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import app.landlord.ui.AppUtils
import app.onboarding.ReconcileViewModel
import com.valsaria.landlordstudio.data.model.ReconciliationLineItem
import ui.theme.ColorTokens
import ui.typography.AppTypography
import java.math.BigDecimal

/**
 * stickyHeader is an experimental foundation API, so this opt-in is needed to call it.
 */
@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.addSplitItems(
    splits: List<ReconciliationLineItem>,
    reconcileViewModel: ReconcileViewModel,
    splitEnabled: Boolean,
    scrollTo: (Int) -> Unit,
) {
    stickyHeader {
        // While no transaction is selected, dto is null and the header is an empty
        // background-coloured Surface.
        val dto by reconcileViewModel.selectedTransactionState.collectAsState()
        val isPreview = LocalInspectionMode.current
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.background
        ) {
            dto?.let {
                // Starts as null until the flow first emits, and that null is passed to
                // formatAmount as it is.
                val remainingAmount by reconcileViewModel.remainingAmount.collectAsState(initial = null)
                Column {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 15.dp),
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "Total amount",
                                style = AppTypography.body
                            )
                            Spacer(
                                Modifier.height(8.dp)
                            )
                            // Preview mode shows a fixed placeholder amount
                            val total = if (isPreview) "$100.00" else AppUtils.formatAmount(it.amount, false)
                            // The colour depends on the sign of signedAmount, while the text is
                            // formatted from amount. For example, signedAmount -50 selects
                            // negativeText, and 0 or 50 selects positiveText.
                            val color = if (it.signedAmount < BigDecimal.ZERO) ColorTokens.negativeText else ColorTokens.positiveText
                            // The !! throws a NullPointerException if formatAmount returns null.
                            Text(text = total!!,
                                color = color,
                                style = AppTypography.body
                            )
                        }

                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "Remaining",
                                style = AppTypography.body
                            )
                            Spacer(
                                Modifier.height(8.dp)
                            )

                            // In preview the remaining amount uses the same fixed placeholder as
                            // the total, so the two always match there.
                            val remaining = if (isPreview) "$100.00" else AppUtils.formatAmount(remainingAmount, false)
                            Text(
                                text = remaining!!,
                                color = ColorTokens.remainingText,
                                style = AppTypography.body
                            )
                        }
                    }
                    // Separates the amounts row from the optional switch row below it.
                    Divider()

                    // Both the switch row and its divider are left out when splitEnabled is false.
                    // Only the two amounts show then.
                    if (splitEnabled) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Spacer(
                                Modifier.width(25.dp)
                            )
                            Text(
                                text = "Split evenly",
                                style = AppTypography.body,
                                modifier = Modifier.weight(1f)
                            )
                            // The checked state comes from the view model's isSplitEnabled, not
                            // from the splitEnabled parameter. A toggle passes the new value to
                            // setSplitEditing.
                            Switch(
                                checked = reconcileViewModel.isSplitEnabled,
                                onCheckedChange = {
                                    reconcileViewModel.setSplitEditing(it)
                                },
                                modifier = Modifier,
                                colors = SwitchDefaults.colors(checkedThumbColor = ColorTokens.checkedThumb)
                            )
                            Spacer(
                                Modifier.width(25.dp)
                            )
                        }

                        Divider()
                    }
                }
            }
        }
    }

    // Keys come from uniqueId, so two splits with the same uniqueId break the lazy list's rule
    // that keys must be unique. The fourth argument is true only with three or more splits. For
    // example, 3 splits give true and 2 give false.
    itemsIndexed(
        items = splits,
        key = ItemKeyFunction.UNIQUE_ID_KEY) { index, split ->
        SplitTransactionItem(split, reconcileViewModel, index, splits.size > 2, splitEnabled)
    }
    // Footer: adds a split line and scrolls to the end of the list
    item {
        // The whole footer surface is clickable. A click on it does the same as the button: it
        // adds a split line and then scrolls.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The lambda captures this composition's splits, so the scroll index is the
                    // size before the new line is added.
                    reconcileViewModel.addSplitLine()
                    scrollTo(splits.size)
                },
            color = ColorTokens.surfaceVariant
        ) {
            Column {
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Spacer(
                        Modifier.width(16.dp)
                    )

                    // Runs the same add-and-scroll steps as the surface click, and is enabled only
                    // when splitEnabled is true.
                    Button(
                        onClick = {
                            reconcileViewModel.addSplitLine()
                            scrollTo(splits.size)
                        },
                        enabled = splitEnabled
                    ) {
                        Text(text = "Add Split")
                    }
                }
                Divider()
            }
        }
    }
}
