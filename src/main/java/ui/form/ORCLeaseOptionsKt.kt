/*
 * Renders a lease-setup card for online rent collection that reads all its state from a
 * CreateLeaseViewModel and writes changes back through the view model's on...Changed methods.
 * ORCLeaseOptions draws the header and checkbox, then gates OnlinePaymentOptions on
 * onlineRentCollectionSelected, and that section in turn gates DepositFields on
 * depositTenantPayable. Nullable Boolean flags on the view model map to no selection in the
 * pickers, so unset flags leave both questions unanswered. The enable checkbox is wired only to
 * onACHClicked, so the caller must update onlineRentCollectionSelected for the checkbox and the
 * options below it to change.
 */
package ui.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.animation.shake.AnimatedIf
import app.landlord.ui.AppUtils
import app.onboarding.CreateLeaseViewModel
import app.ui.checkbox.RoundedSquareCheckbox
import app.ui.selection.SelectionField
import ui.theme.ColorTokens
import ui.typography.bodyStyle
import ui.typography.linkStyle
import ui.typography.titleStyle
import java.math.BigDecimal
import java.util.Date

/**
 * Card for enabling online rent collection (ACH payments).
 * Includes: an enable checkbox, a learn more link, and options for who pays
 * the processing fees and whether the security deposit is collected online.
 */
@Composable
fun ORCLeaseOptions(
    leaseViewModel: CreateLeaseViewModel,
    focusManager: FocusManager,
    onACHClicked: (Boolean) -> Unit,
    padding: PaddingValues = PaddingValues(horizontal = 16.dp),
    learnMoreACH: () -> Unit,
) {
    // The caller's padding goes outside the Surface, so it spaces the card from its surroundings,
    // while the 16dp inside the Surface pads the content.
    val baseModifier = Modifier.padding(padding).wrapContentHeight()
    Surface(
        modifier = baseModifier,
        shape = RoundedCornerShape(8.dp),
        color = ColorTokens.surfaceColor()
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(verticalArrangement = Arrangement.Top) {
                    Text(
                        text = "Enable Online Rent Collection",
                        style = titleStyle.copy(color = ColorTokens.textColor())
                    )
                    Spacer(modifier = Modifier.height(7.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "Invite your tenants to pay online.",
                            style = bodyStyle.copy(color = ColorTokens.textColor())
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            "Learn More",
                            modifier = Modifier.clickable { learnMoreACH() },
                            style = linkStyle.copy(
                                color = ColorTokens.textColor(),
                                textDecoration = TextDecoration.Underline
                            )
                        )
                    }
                }
                // Takes all leftover row width, so the checkbox sits at the right edge however
                // long the texts are.
                Spacer(modifier = Modifier.weight(1f))
                RoundedSquareCheckbox(
                    checked = leaseViewModel.onlineRentCollectionSelected,
                    onCheckedChange = onACHClicked,
                    modifier = Modifier.size(32.dp)
                )
            }
            AnimatedIf(leaseViewModel.onlineRentCollectionSelected) {
                OnlinePaymentOptions(leaseViewModel, focusManager)
            }
        }
    }
}

@Composable
private fun OnlinePaymentOptions(
    leaseViewModel: CreateLeaseViewModel,
    focusManager: FocusManager
) {
    val feePayerOptions = listOf("Landlord", "Tenant")
    // The index follows feePayerOptions order: true selects "Tenant" (1), false selects "Landlord"
    // (0), and null leaves the field unselected.
    val index = when (leaseViewModel.achFeeTenantPayable) {
        true -> 1
        false -> 0
        else -> null
    }
    Column {
        Spacer(modifier = Modifier.height(32.dp))
        // onSelected compares the chosen label text, so renaming "Tenant" in feePayerOptions
        // without changing this check would make every choice store false. The higher zIndex draws
        // this field over the zIndex -1 AnimatedIf sibling where they overlap.
        SelectionField(
            modifier = Modifier.zIndex(1f),
            label = "Who should pay for online payment processing fees?",
            options = feePayerOptions,
            selectedIndex = index,
            color = ColorTokens.textColor(),
            onSelected = { leaseViewModel.onAchFeeTenantPayableChanged(it == "Tenant") }
        )
        // A null flag is treated as false, so the fee note's condition is true only once Tenant
        // has been explicitly chosen.
        AnimatedIf(leaseViewModel.achFeeTenantPayable ?: false, Modifier.zIndex(-1f)) {
            // The rates are fixed text and are not computed from any value in the view model.
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = "Tenant will pay 0.5% of each transaction for payments \$1,000.00 or less and 1% for transactions above \$1,000.00",
                color = Color.LightGray
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        val options = listOf("Yes", "No")
        // The mapping is reversed relative to the fee field: true is "Yes" at index 0, false is
        // "No" at 1, and null selects nothing.
        val selectedIndex = when (leaseViewModel.depositTenantPayable) {
            true -> 0
            false -> 1
            else -> null
        }
        // Only the exact label "Yes" stores true; any other label, including "No", stores false.
        SelectionField(
            modifier = Modifier.zIndex(1f),
            label = "Collect Security Deposit Online?",
            options = options,
            selectedIndex = selectedIndex,
            color = ColorTokens.textColor(),
            onSelected = {
                leaseViewModel.onDepositTenantPayableChanged(it == "Yes")
            }
        )
        // As with the fee note, a null flag counts as false, so deposit fields are gated on an
        // explicit "Yes".
        AnimatedIf(leaseViewModel.depositTenantPayable ?: false, Modifier.zIndex(-1f)) {
            DepositFields(leaseViewModel, focusManager)
        }
    }
}

@Composable
private fun DepositFields(leaseViewModel: CreateLeaseViewModel, focusManager: FocusManager) {
    Column {
        Spacer(modifier = Modifier.height(16.dp))
        // Missing or unparsable amounts count as invalid, as do amounts below 5
        val depositAmountInvalid =
            leaseViewModel.depositAmount?.toBigDecimalOrNull()?.let { amount ->
                amount < BigDecimal(5)
            } ?: true
        // A null amount shows as an empty field yet still counts as invalid, so an unset deposit
        // starts with the error underline; for example "4.99" is flagged, while "5" or "5.00" is
        // not.
        CurrencyUnderlinedTextEntry(
            label = "Security Deposit Amount*",
            modifier = Modifier.fillMaxWidth(),
            onValueChange = { leaseViewModel.onDepositAmountChanged(it) },
            value = leaseViewModel.depositAmount ?: "",
            focusManager = focusManager,
            onImeAction = { focusManager.clearFocus() },
            placeholder = "Enter Security Deposit Amount",
            // An invalid amount shows as a red underline.
            underlineStyle = if (depositAmountInvalid) Color.Red else ColorTokens.textColor()
        )
        Spacer(modifier = Modifier.height(16.dp))
        val currentDate = leaseViewModel.depositDueDate
        // The date is formatted only when one is stored, so an unset due date shows empty text.
        val dateText = if (currentDate != null) {
            AppUtils.getInstance().dateFormatter.format(currentDate)
        } else ""
        // A null result from the picker is ignored and keeps the stored date; a non-null value is
        // treated as epoch milliseconds for Date. With no stored date, the picker starts at the
        // current time while the text stays empty.
        DateEntryWithDateRange(
            onDateSelected = { if (it != null) leaseViewModel.onDepositDueDateChanged(Date(it)) },
            label = "Due Date for Security Deposit*",
            text = dateText,
            initialDate = (leaseViewModel.depositDueDate ?: Date()).time,
            color = ColorTokens.textColor(),
        )
    }
}
