/*
 * Models a subscription product read by Gson and works out its prices for display. Monthly figures
 * scale basePrice and unitPrice by the billing interval's multiplierToYear, then divide by twelve.
 * getSavingsVs compares the yearly totals of two products. The product name links it to the
 * matching PurchasableProductText entry, ignoring case.
 */
package com.valsaria.landlordstudio.data.model.purchasableProduct

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.billing.BillingInterval
import com.valsaria.landlordstudio.data.model.locale.Currency
import app.landlord.ui.AppUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

data class PurchasableProduct(
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("billingInterval") val billingInterval: BillingInterval,
    @field:SerializedName("currency") val currency: Currency?,
    @field:SerializedName("basePrice") val basePrice: BigDecimal,
    @field:SerializedName("unitPrice") val unitPrice: BigDecimal,
    var isCurrentProduct: Boolean = false
) {

    /**
     * Locale.ROOT keeps the comparison independent of the device language, and a null name gives
     * false.
     */
    fun isGo(): Boolean = name?.uppercase(Locale.ROOT) == "GO"

    fun isPro(): Boolean = name?.uppercase(Locale.ROOT) == "PRO"

    fun getTextObject(): PurchasableProductText? {
        // Returns null when name is null or when no enum entry's name matches it.
        return PurchasableProductText.values().find { it.name.lowercase(Locale.ROOT) ==name?.lowercase(Locale.ROOT) }
    }

    /**
     * Extra units are priced like the base: unitPrice times units, scaled to a year, divided by
     * twelve, then added to monthlyPrice().
     */
    fun totalMonthlyPrice(additionalUnits: Int): BigDecimal {
        return (unitPrice * additionalUnits.toBigDecimal())
            .times(billingInterval.multiplierToYear)
            .divide(12.toBigDecimal(), RoundingMode.HALF_EVEN)
            .plus(monthlyPrice())
    }

    /**
     * divide keeps the dividend's scale, so basePrice 10.00 with multiplierToYear 1 gives 0.83,
     * rounded half-even.
     */
    fun monthlyPrice(): BigDecimal {
        return basePrice
            .times(billingInterval.multiplierToYear)
            .divide(12.toBigDecimal(), RoundingMode.HALF_EVEN)
    }

    fun shouldShowSavings(): Boolean {
        return isPro() && billingInterval == BillingInterval.YEAR
    }

    fun getSavingsVs(product: PurchasableProduct): String {
        val otherPriceYearly = product.basePrice * product.billingInterval.multiplierToYear
        val thisPriceYearly = basePrice * billingInterval.multiplierToYear
        // Kotlin's BigDecimal / rounds half-even at the dividend's scale, so 120.00 versus 100.00
        // gives 0.17, then 17.00; a zero otherPriceYearly throws ArithmeticException.
        val savingFraction = (otherPriceYearly - thisPriceYearly) / otherPriceYearly
        val percentage = savingFraction * BigDecimal(100)
        return "${AppUtils.formatPercent(percentage)}%"
    }
}
