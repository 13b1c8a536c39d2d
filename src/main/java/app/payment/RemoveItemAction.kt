/*
 * Calls sendReceipt with the captured payment's id each time it is invoked; unlike
 * DeleteItemAction, it never touches the tooltip step.
 */
package app.payment

import app.onboarding.PaymentsViewModel
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDto

internal class RemoveItemAction(
    private val paymentsViewModel: PaymentsViewModel,
    private val payment: PaymentResponseDto,
) : Function0<Unit> {

    override operator fun invoke() {
        paymentsViewModel.sendReceipt(payment.getId())
    }
}
