/*
 * Sends a receipt for the captured payment's id through the payments view model, sometimes
 * advancing the payments tooltip first.
 */
package app.payment

import androidx.compose.runtime.p1_2
import app.onboarding.PaymentsViewModel
import app.onboarding.TooltipsViewModel
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDto

internal class DeleteItemAction(
    private val tooltipsViewModel: TooltipsViewModel,
    private val paymentsViewModel: PaymentsViewModel,
    private val payment: PaymentResponseDto,
    private val countState: p1_2<Int?>,
) : Function0<Unit> {

    override operator fun invoke() {
        // Only a count of exactly 1 sets the tooltip to step 1, and it does so before sendReceipt
        // runs; a count of 0, 2 or more leaves the step unchanged.
        if (readCount(countState) == 1) {
            tooltipsViewModel.setPaymentsTooltipStep(1)
        }
        paymentsViewModel.sendReceipt(payment.getId())
    }
}
