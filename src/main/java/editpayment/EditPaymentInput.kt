package editpayment

import app.payment.LogPaymentInput

/** Opens the payment editor (PaymentContract) on an existing payment. */
class EditPaymentInput(
    isOrganisation: Boolean,
    leaseId: Int?,
    propertyId: Int?,
    paymentId: Int,
) : LogPaymentInput(isOrganisation, leaseId, propertyId, paymentId)
