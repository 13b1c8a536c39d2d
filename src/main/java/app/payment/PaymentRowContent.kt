/*
 * Composes one payment row by building PaymentListItem's callbacks and reading the row's state
 * holders. Refresh results go to a RefreshResultHandler, one action goes to DeleteItemAction and
 * another to EditItemAction, and the icon slot is a PaymentItemContent for the same payment. State
 * values passed as plain arguments are read once per run. The callbacks keep the state objects
 * themselves and read them only when they fire.
 */
package app.payment

import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.p1_2
import androidx.compose.ui.Modifier
import app.onboarding.AnalyticsWidgetViewModel
import app.onboarding.PaymentsViewModel
import app.onboarding.TooltipsViewModel
import com.valsaria.landlordstudio.data.model.lease.PaymentIntervalDto
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDto

internal class PaymentRowContent(
    private val payment: PaymentResponseDto,
    private val pageText: String?,
    private val highlighted: Boolean,
    private val pageState: p1_2<Int?>,
    private val intervalState: p1_2<PaymentIntervalDto?>,
    private val selectedState: p1_2<Boolean>,
    private val flagState: p1_2<Boolean>,
    private val modifier: x.h_2,
    private val onRefreshed: Function0<Unit>,
    private val paymentsViewModel: PaymentsViewModel,
    private val analyticsViewModel: AnalyticsWidgetViewModel,
    private val tooltipsViewModel: TooltipsViewModel,
    private val countState: p1_2<Int?>,
) : Function2<k_2, Int, Unit> {

    override operator fun invoke(
        composer: k_2,
        changed: Int,
    ) {
        // Nothing changed, so the composer may skip this group.
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.J()
            return
        }

        if (n_2.G()) {
            n_2.S(
                180532276,
                changed,
                -1,
                "com.valsaria.landlordstudio.UI.view.property.orgPayments.OrgPaymentsList.<anonymous>.<anonymous>.<anonymous> (OrgPaymentsList.kt:263)"
            )
        }

        // pageText is parsed leniently: "3" becomes 3, while "x" or null becomes null instead of
        // throwing. PaymentListItem gets the bare Modifier, not the modifier field, which within
        // this class reaches only RefreshResultHandler. The icon lambda's number matches the one
        // PaymentItemContent passes to n_2.S.
        PaymentListItem(
            payment.getId(),
            payment,
            RefreshResultHandler(
                modifier = modifier,
                onRefreshed = onRefreshed,
                paymentsViewModel = paymentsViewModel,
                pageState = pageState,
                analyticsViewModel = analyticsViewModel,
            ),
            DeleteItemAction(
                tooltipsViewModel = tooltipsViewModel,
                paymentsViewModel = paymentsViewModel,
                payment = payment,
                countState = countState,
            ),
            readSelected(selectedState),
            readPage(pageState),
            Modifier,
            pageText?.toIntOrNull(),
            readInterval(intervalState),
            EditItemAction(paymentsViewModel, payment),
            readFlag(flagState),
            highlighted,
            e0.c_2.b(composer, 1542925316, true, PaymentItemContent(payment)),
            composer,
            1572928,
            384,
            0,
        )

        if (n_2.G()) {
            n_2.R()
        }
    }
}
