/*
 * Draws one row of an expense list, picking icons, labels, dates and colors from the expense's
 * computed status and from whether the user's subscription includes the recurring expenses
 * feature. The feature list comes from a subscription view model resolved through Koin and is read
 * as Compose state, so a change in the subscription recomposes the row. Tapping the row either
 * calls editExpense or raises a feature-blocked popup kept in remembered local state. Starting a
 * trial from that popup reloads the subscription, which then flows back through the same state. A
 * small send button hands the expense to the hosting MainActivity.
 */
package app.expense.ui

import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.FilePresent
import androidx.compose.material.icons.filled.Loop
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.SyncDisabled
import androidx.compose.material.icons.outlined.Pending
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.landlord.ui.AppUtils
import app.landlord.ui.ProChipPaused
import app.model.Schedule
import app.onboarding.SubscriptionStatusViewModel
import app.util.InvoiceSorter
import app.util.InvoiceSorter.InvoiceStatus
import app.util.InvoiceSorter.getStatus
import app.util.InvoiceSorter.isRecurringLocked
import com.valsaria.landlordstudio.MainActivity
import com.valsaria.landlordstudio.data.model.currentSubscription.ProductFeatures
import org.koin.androidx.compose.koinViewModel
import ui.form.FeatureBlockedPopup
import popup.featureBlockDialogBox
import ui.theme.ActionBackgroundColor
import ui.theme.InactiveColor
import ui.typography.CaptionStyle
import ui.typography.SubtitleStyle
import ui.typography.TitleStyle

@Composable
fun ExpenseListItem(
    expense: Schedule,
    editExpense: () -> Unit
) {
    // koinViewModel scopes the view model to the current ViewModel store owner, so rows on the
    // same screen share one instance rather than each loading its own.
    val subscriptionStatusViewModel: SubscriptionStatusViewModel = koinViewModel()
    // The flow starts from an empty list, so until it first emits, an active expense is drawn as
    // locked and a tap on it opens the popup.
    val subscriptionFeatures by subscriptionStatusViewModel.getSubscriptionFlow().collectAsState(emptyList())
    // The row must be hosted in MainActivity, because the send button calls sendExpenseToTenant on
    // it; any other host makes this cast throw.
    val context = LocalContext.current as MainActivity
    // The status is computed once per composition and used for the icon, tint, date prefix and
    // text colors. The when blocks below have no else, so PAID, OVERDUE and PENDING must be every
    // InvoiceStatus value.
    val status = expense.getStatus()
    // This flag is remembered per row, so it is reset if the row leaves composition.
    var showFeatureBlockedPopup by remember { mutableStateOf(false) }
    // The popup stays composed while the flag is true. Dismissing it clears the flag, and starting
    // a trial reloads the subscription so the new plan takes effect.
    if (showFeatureBlockedPopup) {
        FeatureBlockedPopup(
            state = featureBlockDialogBox(),
            onTrialSubscribed = { subscriptionStatusViewModel.loadSubscription() },
            onDismissRequest = { showFeatureBlockedPopup = false }
        )
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Recurring expenses can only be edited with the recurring expenses feature
                if (subscriptionFeatures.contains(ProductFeatures.RECURRING_EXPENSES) || !expense.active)
                    // Inactive expenses are always editable. An active expense is editable only
                    // with the feature; without it, the tap opens the popup instead.
                    editExpense()
                else
                    showFeatureBlockedPopup = true
            }
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = when {
                    // The lock check comes before the status in both the icon and the tint, so a
                    // locked overdue expense shows Pause rather than Error. Both are drawn in the
                    // error color.
                    expense.isRecurringLocked(subscriptionFeatures) -> Icons.Default.Pause

                    else -> {
                        when (status) {
                            InvoiceStatus.PAID -> Icons.Default.CheckCircle
                            InvoiceStatus.OVERDUE -> Icons.Default.Error
                            InvoiceStatus.PENDING -> Icons.Outlined.Pending
                        }
                    }
                },
                contentDescription = "Status icon",
                tint = when {
                    expense.isRecurringLocked(subscriptionFeatures) -> MaterialTheme.colorScheme.error
                    else -> {
                        when (status) {
                            InvoiceStatus.PAID -> MaterialTheme.colorScheme.secondary
                            InvoiceStatus.OVERDUE -> MaterialTheme.colorScheme.error
                            InvoiceStatus.PENDING -> InactiveColor
                        }
                    }
                },
            )
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                // A non-empty frequency becomes the title. With no frequency, the name fills both
                // the title and the subtitle lines.
                val displayName = if (!expense.frequency.isNullOrEmpty()) expense.frequency else expense.name
                Text(
                    text = displayName!!,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TitleStyle
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = expense.name, style = SubtitleStyle)
                // This is the same condition that sends a tap to the popup, so the paused chip
                // marks exactly the rows that cannot be edited.
                if (!subscriptionFeatures.contains(ProductFeatures.RECURRING_EXPENSES) && expense.active) {
                    Spacer(modifier = Modifier.height(10.dp))
                    ProChipPaused()
                }

            }
            Column(
                horizontalAlignment = Alignment.End
            ) {
                // Paid rows show alternateDate, and every other status shows date.
                val dateText = AppUtils.getInstance().dateFormat.format(
                    if (status == InvoiceStatus.PAID) expense.alternateDate else expense.date
                ).let {
                    // The order of the checks decides the prefix. Overdue wins, so an active
                    // overdue expense reads "Late:". An active pending one reads "Next:", not
                    // "Due:". A paid inactive expense shows the bare date.
                    when {
                        status == InvoiceStatus.OVERDUE -> "Late: $it"
                        expense.active -> "Next: $it"
                        status == InvoiceStatus.PENDING -> "Due: $it"
                        else -> it
                    }
                }
                // Overdue rows tint both the date and the amount with the theme's error color. All
                // other statuses keep the plain caption and title styles.
                val dateStyle = if (status == InvoiceStatus.OVERDUE) {
                    CaptionStyle.copy(color = MaterialTheme.colorScheme.error)
                } else {
                    CaptionStyle
                }
                Text(text = dateText, style = dateStyle)
                Spacer(modifier = Modifier.height(4.dp))
                // The shown amount includes the fee. For example, an amount of 100 with a fee of
                // 2.5 is formatted from 102.5.
                val amountText = AppUtils.formatCurrency(expense.amount + expense.fee, false)
                val amountStyle = if (status == InvoiceStatus.OVERDUE) {
                    TitleStyle.copy(color = MaterialTheme.colorScheme.error)
                } else {
                    TitleStyle
                }
                Text(text = amountText, style = amountStyle)
                // Leave room above the indicator row only when it shows something
                if (expense.reminder || expense.active || expense.payments.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(8.dp))
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // A non-empty payments list is marked with the attachment icon.
                    if (expense.payments.isNotEmpty()) {
                        Icon(
                            imageVector = Icons.Default.FilePresent,
                            contentDescription = "File attached",
                            modifier = Modifier.size(24.dp).align(Alignment.CenterVertically)
                        )
                    }
                    // Active expenses get a recurring marker: Loop when the feature is present,
                    // and a grey SyncDisabled icon when it is not.
                    if (expense.active) {
                        if (!subscriptionFeatures.contains(ProductFeatures.RECURRING_EXPENSES)) {
                            Icon(
                                imageVector = Icons.Default.SyncDisabled,
                                contentDescription = "Recurring paused",
                                modifier = Modifier.size(24.dp).align(Alignment.CenterVertically),
                                tint = InactiveColor
                            )
                        } else {
                            Icon(
                                imageVector = Icons.Default.Loop,
                                contentDescription = "Recurring",
                                modifier = Modifier.size(24.dp).align(Alignment.CenterVertically)
                            )
                        }
                    }
                    // The reminder flag is shown with the person icon labelled as payable by the
                    // tenant.
                    if (expense.reminder) {
                        Icon(
                            imageVector = Icons.Default.Person,
                            contentDescription = "Payable by tenant",
                            modifier = Modifier.size(24.dp).align(Alignment.CenterVertically)
                        )
                    }
                    // The send button appears only when the reminder is set, the expense is not
                    // active and a listing is attached. Its click passes the whole expense to
                    // MainActivity.sendExpenseToTenant.
                    if (expense.reminder && !expense.active && expense.listing != null) {
                        IconButton(
                            onClick = {
                                context.sendExpenseToTenant(expense)
                            },
                            modifier = Modifier
                                .background(ActionBackgroundColor, CircleShape)
                                .size(24.dp)
                                .padding(4.dp)
                                .align(Alignment.CenterVertically)
                        ) {
                            // The icon has no content description, so accessibility services treat
                            // it as decorative.
                            Icon(imageVector = Icons.Default.Notifications, contentDescription = null)
                        }
                    }
                }
            }
        }
    }
}
