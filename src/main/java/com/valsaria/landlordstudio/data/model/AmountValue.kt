/*
 * Counterpart of Amount that holds the value as a CurrencyValue; toAmount turns it back into a
 * decimal through toDecimal.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.locale.Currency
import ui.form.CurrencyValue

data class AmountValue(
    @SerializedName("currency")
    val currency: Currency?,
    @SerializedName("value")
    val value: CurrencyValue
) {
    /**
     * The currency is copied as is, with no fallback.
     */
    fun toAmount() = Amount(
        currency = this.currency,
        value = this.value.toDecimal()
    )
}
