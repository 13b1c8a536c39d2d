/*
 * Builds a fixed list of two free "Go" products, one billed monthly and one yearly, with zero
 * prices and no currency.
 */
package app.util

import com.valsaria.landlordstudio.data.model.billing.BillingInterval
import com.valsaria.landlordstudio.data.model.purchasableProduct.PurchasableProduct
import java.math.BigDecimal

fun sampleProducts(
): List<PurchasableProduct> {
    return listOf(
        PurchasableProduct(
            id = -2,
            name = "Go",
            billingInterval = BillingInterval.MONTH,
            currency = null,
            unitPrice = BigDecimal.ZERO,
            basePrice = BigDecimal.ZERO,
        ),
        PurchasableProduct(
            id = -2,
            name = "Go",
            billingInterval = BillingInterval.YEAR,
            currency = null,
            unitPrice = BigDecimal.ZERO,
            basePrice = BigDecimal.ZERO,
        )
    )
}
