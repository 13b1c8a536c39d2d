/*
 * Builds the summary shown for a rent bill. RentPaymentInfo stacks, right-aligned, the status
 * amount with an optional " / amount" suffix, a status indicator with its label, and an optional
 * date label. Every value and text colour comes from RentBill methods called with the same filter.
 * In preview rendering it shows fixed sample amounts instead of formatted ones. UnitInfo adds an
 * online-rent line, with a check icon when isAchEnabled is set, only for accounts whose country
 * resolves to the US.
 */
package app.ui.property

import androidx.compose.material.icons.filled.Check
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import app.landlord.ui.AccountJsonParser as AppSession
import app.landlord.ui.AppUtils
import app.repository.CountryLookup
import app.ui.form.PaymentFilter
import com.valsaria.landlordstudio.RentBill
import com.valsaria.landlordstudio.data.model.locale.ISOCountryCode
import ui.theme.ColorTokens
import ui.typography.AppTypography

@Composable
fun RentPaymentInfo(
    property: RentBill,
    modifier: Modifier = Modifier,
    filter: PaymentFilter?,
) {
    // True during IDE preview or inspection rendering; both amount texts then use fixed sample
    // strings.
    val previewMode = LocalInspectionMode.current
    Column(modifier = modifier, horizontalAlignment = Alignment.End) {

        Row(verticalAlignment = Alignment.Bottom) {
            // Amount
            val assignedAmount = if (previewMode) {
                "$100"
            } else {
                // The non-null assertion makes a null result from formatCurrency throw during
                // composition.
                AppUtils.formatCurrency(property.getStatusAmount(filter), false)!!
            }
            Text(
                style = AppTypography.amount.copy(color = property.getValueTextColor(filter)),
                text = assignedAmount,
            )

            // Condition
            val condition = property.getVisibleAmount(filter)?.let {
                if (previewMode) {
                    " / " + "$1000"
                } else {
                    " / " + AppUtils.formatCurrency(
                        it, false
                    )
                }
            }
            // condition is null exactly when getVisibleAmount returns null, so the suffix is left
            // out; in preview the row reads "$100 / $1000".
            if (condition != null) {
                Text(
                    style = AppTypography.body.copy(color = ColorTokens.white),
                    text = condition,
                )
            }

        }

        Spacer(modifier = Modifier.height(4.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {

            // Status
            UnitPropertyListItemStatus(property, filter)
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                style = AppTypography.body.copy(color = property.getValueTextColor(filter)),
                text = property.getStatusLabel(filter),
            )
        }
        val dateLabel = property.getDateLabel(filter)
        // The spacer sits inside the check, so no 8dp gap is left when there is no date label.
        if (dateLabel != null) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                style = AppTypography.caption.copy(color = ColorTokens.white),
                text = dateLabel
            )
        }
    }
}


@Composable
fun UnitInfo(property: RentBill) {

    Row {

        // Resolves the account's country code through CountryLookup; a null code or a failed
        // lookup yields null, which fails the US check and hides the whole line.
        val countryCode =
            AppSession.getAccount().countryCode?.let { CountryLookup.findCountry(it) }?.isoCountryCode

        // Online rent status is only shown for US accounts
        if (countryCode == ISOCountryCode.US) {

            Spacer(modifier = Modifier.height(9.dp))
            Text(
                style = AppTypography.caption.copy(color = ColorTokens.white),
                text = "Online rent: " + if (property.isAchEnabled) {
                    "Enabled"
                } else {
                    "Not enabled"
                }
            )
            // The check icon only follows the "Enabled" text; its content description is null, so
            // accessibility services take the state from the text alone.
            if (property.isAchEnabled) {
                Spacer(Modifier.width(4.dp))
                Icon(
                    Icons.Default.Check,
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = ColorTokens.white,
                )
            }
        }
    }
}
