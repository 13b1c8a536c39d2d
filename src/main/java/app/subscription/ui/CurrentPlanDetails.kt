/*
 * Renders the current-plan section: the plan's display name, then billing and cancellation lines
 * only when a billing plan exists, then a next-payment line only when an upcoming invoice exists.
 * Dates use the medium localized style, and the amount is formatted in the invoice's currency, or
 * in US dollars when the invoice has none.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.billing.BillingDetails
import com.valsaria.landlordstudio.data.model.currentSubscription.CurrentSubscription
import com.valsaria.landlordstudio.data.model.locale.Currency
import com.valsaria.landlordstudio.data.model.locale.formatCurrency
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import ui.typography.BodyText
import ui.typography.BodyTextSmall
import ui.typography.TitleText

/** The plan held now, how it is billed, and its next payment or the date it was cancelled. */
@Composable
fun CurrentPlanDetails(subscription: CurrentSubscription, details: BillingDetails) {
    // One formatter serves both date lines, and it follows the default locale.
    val dates = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
    Column(Modifier.padding(30.dp)) {
        Text("Current plan", style = BodyTextSmall)
        // A null display name shows as empty text, so the layout below stays the same.
        Text(subscription.displayName ?: "", style = TitleText)
        Spacer(Modifier.height(8.dp))
        // The picker name and the status enum name are lowercased as they are, so any underscores
        // in the enum name stay in the text.
        details.billingPlan?.let { plan ->
            Text("Billed ${plan.billingInterval.pickerName.lowercase()} (${plan.status.name.lowercase()})", style = BodyText.regular())
            // Shown only for a plan that carries a cancellation date.
            plan.canceledAt?.let { Text("Cancelled on ${it.format(dates)}", style = BodyText.regular()) }
        }
        // A null amount value is passed on to formatCurrency; a missing payment date leaves the
        // line ending in "on " with nothing after it.
        details.upcomingInvoice?.let { invoice ->
            val amount = invoice.amount?.value.formatCurrency(invoice.amount?.currency ?: Currency.USD)
            Text("Next payment: $amount on ${invoice.paymentDate?.format(dates) ?: ""}", style = BodyText.regular())
        }
    }
}
