/*
 * Deletes the captured payment by its id through the payments view model each time it is invoked,
 * and keeps no state of its own.
 */
package app.payment

import app.onboarding.PaymentsViewModel
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDto

internal class OpenItemAction(
    private val paymentsViewModel: PaymentsViewModel,
    private val payment: PaymentResponseDto,
) : Function0<Unit> {

    override operator fun invoke() {
        paymentsViewModel.deletePayment(payment.getId())
    }
}
