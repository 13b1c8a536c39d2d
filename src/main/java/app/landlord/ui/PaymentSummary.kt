/*
 * Holds seven nullable amounts and five nullable dates that describe a payment's tenant and
 * landlord transfers.
 */
package app.landlord.ui

import java.math.BigDecimal
import java.util.Date

/**
 * Every field defaults to null, so callers can pass by name only the values they know.
 */
data class PaymentSummary(val CompletedAmount: BigDecimal? = null, val LandlordTransferAmount:BigDecimal? = null
                          , val TenantTransferAmount: BigDecimal? = null, val TenantScheduledAmount: BigDecimal? = null
                          , val OriginalAmount: BigDecimal? = null, val PayableAmount: BigDecimal? = null
                          , val ProcessingAmount: BigDecimal? = null, val TenantTransferScheduledFor: Date? = null
                          , val TenantTransferWithdrawnAt: Date? = null, val TenantTransferEstimatedCompletion: Date? = null
                          , val LandlordTransferWithdrawnAt: Date? = null, val LandlordTransferEstimatedCompletion: Date? = null) {

}
