/*
 * Pairs an optional currency with an optional decimal value, and converts it to an AmountValue
 * whose value is a CurrencyValue.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.locale.Currency
import ui.form.CurrencyValue
import java.math.BigDecimal

data class Amount(
    @SerializedName("currency")
    val currency: Currency?,
    @SerializedName("value")
    val value: BigDecimal?
) {
    /**
     * Uses backupCurrency only when this currency is null. A null value becomes a CurrencyValue
     * built from an empty string, so the result always has a value.
     */
    fun toAmountValue(backupCurrency: Currency? = null) =
        AmountValue(
            currency = this.currency ?: backupCurrency,
            value = value?.let { CurrencyValue(it, this.currency ?: backupCurrency) }
                ?: CurrencyValue("", this.currency ?: backupCurrency)
        )
}
