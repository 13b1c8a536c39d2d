/*
 * Renders one split of a reconciled transaction as a collapsible card. The header shows the split
 * number, an amount colored by type and a rotating chevron. The body holds a type picker and
 * option panels chosen by that type. The type choice goes to viewModel.setSplitType under this
 * split's index, while every value shown is read back from item, so the selection changes on
 * screen only after the caller recomposes with an updated item.
 */
package app.ui.reconcile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.ReconciliationLineItem
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import app.onboarding.ReconcileViewModel
import ui.theme.ColorTokens
import ui.typography.AppTypography
import ui.typography.HeadingTypography
import ui.form.StringRadioGroup

/**
 * index is zero-based: it labels the header as index + 1 and addresses this split in view model
 * calls. isSplitEnabled is used only by the bottom row.
 */
@Composable
fun SplitTransactionItem(
    item: ReconciliationLineItem,
    viewModel: ReconcileViewModel,
    index: Int,
    isSplitEnabled: Boolean,
    enabled: Boolean = true,
) {
    // Previews show a placeholder amount instead of the real one
    val hideAmounts = LocalInspectionMode.current
    Surface(modifier = Modifier.fillMaxWidth(), color = ColorTokens.surfaceBackground()) {
        // Cards start expanded, and rememberSaveable keeps each card's state across recreation.
        // The header row and the chevron both flip this flag.
        var isExpanded by rememberSaveable { mutableStateOf(true) }

        Column {
            // Header
            Row(
                modifier = Modifier.clickable { isExpanded = !isExpanded },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This 24dp inset lines up the title with the body content, which uses the same
                // side spacers.
                Spacer(modifier = Modifier.width(24.dp))
                Text(
                    text = "Split ${index + 1}",
                    style = HeadingTypography.title(),
                    modifier = Modifier.weight(1f),
                )
                // A split with no type yet shows no amount at all. The when below has no else
                // branch, so it must cover every TransactionType value to compile.
                item.type?.let { type ->
                    val amountText =
                        if (hideAmounts) "$100.00"
                        else item.amount.format()
                    val amountColor = when (type) {
                        TransactionType.RECEIVE -> ColorTokens.receiveAmountColor()
                        TransactionType.SPEND   -> ColorTokens.spendAmountColor()
                    }
                    Text(
                        text = amountText,
                        style = AppTypography.body(),
                        color = amountColor,
                    )
                }

                // chevron
                val rot by animateFloatAsState(if (isExpanded) 180f else 0f)
                // Rotation animates between 0 and 180 degrees, so the down arrow points up while
                // the card is expanded.
                IconButton(onClick = { isExpanded = !isExpanded }) {
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier.rotate(rot),
                    )
                }
            }

            Divider()

            // Body (collapsible)
            AnimatedVisibility(visible = isExpanded) {
                Column {
                    Row {
                        Spacer(modifier = Modifier.width(24.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            Spacer(modifier = Modifier.height(32.dp))
                            // Type radios
                            Text(text = "Select Type", style = AppTypography.body())
                            Spacer(modifier = Modifier.height(16.dp))
                            // Radios are identified by their userFacing labels. selectedId is the
                            // type's position in values(), and indexOf gives -1 when item.type is
                            // null. onSelect maps the chosen label back to its enum value with
                            // first before passing it to the view model.
                            StringRadioGroup(
                                // Bounded: the group is a lazy list, inside the screen's lazy list.
                                modifier = Modifier.fillMaxWidth().heightIn(max = 240.dp),
                                radios = TransactionType.values().map { it.userFacing },
                                selectedId = TransactionType.values().indexOf(item.type),
                                vertical = true,
                                font = AppTypography.body(),
                                enabled = enabled,
                                onSelect = { id ->
                                    val t = TransactionType.values().first { it.userFacing == id }
                                    viewModel.setSplitType(index, t)
                                }
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // Sub-panel chosen by type
                            AnimatedVisibility(visible = item.type != null) {
                                Column {
                                    item.type?.let { type ->
                                        GenericSplitOptions(item, viewModel, enabled)
                                        // Generic options always come first. A RECEIVE split then
                                        // adds payment options, and a SPEND split adds expense
                                        // options.
                                        when (type) {
                                            TransactionType.RECEIVE -> {
                                                PaymentSplitOptions(item, viewModel, enabled)
                                            }
                                            TransactionType.SPEND -> {
                                                ExpenseSplitOptions(item, viewModel, enabled)
                                            }
                                        }
                                    }
                                }
                            }
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                        Spacer(modifier = Modifier.width(24.dp))
                    }

                    // The bottom row sits outside the inset column, so it spans the card's full
                    // width without the 24dp side spacers.
                    Row {
                        GenericSplitOptionsBottom(isSplitEnabled, viewModel, index)
                    }

                    // This divider closes the expanded body. A collapsed card keeps only the
                    // divider under its header.
                    Divider()
                }
            }
        }
    }
}
