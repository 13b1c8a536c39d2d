/*
 * On invoke, asks the payments view model to delete the captured payment by its id; nothing else
 * is read or changed.
 */
package app.payment

import app.onboarding.PaymentsViewModel
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDto

internal class EditItemAction(
    private val paymentsViewModel: PaymentsViewModel,
    private val payment: PaymentResponseDto,
) : Function0<Unit> {

    override operator fun invoke() {
        paymentsViewModel.deletePayment(payment.getId())
    }
}
