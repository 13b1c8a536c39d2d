package app.payment

/**
 * What the payment editor (PaymentContract) is opened with: an organisation payment, or the lease
 * and property it belongs to, and the id of the payment to edit (null for a new one).
 */
open class LogPaymentInput(
    val isOrganisation: Boolean,
    val leaseId: Int?,
    val propertyId: Int?,
    val item: Any? = null,
)
