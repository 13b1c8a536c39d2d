package ui.form

import com.valsaria.landlordstudio.data.model.locale.Currency
import com.valsaria.landlordstudio.data.model.locale.formatCurrency
import java.math.BigDecimal

/** An amount as typed (so partial input survives editing) and its currency, if known. */
data class CurrencyValue(
    val stringInput: String = "",
    val currency: Currency? = null
) {
    constructor(amount: BigDecimal, currency: Currency? = null) : this(amount.toPlainString(), currency)

    fun toDecimal(): BigDecimal? = stringInput.toBigDecimalOrNull()

    /** The amount in its currency's format, or with the account's currency symbol; "" if it doesn't parse. */
    fun format(): String = currency?.let { toDecimal().formatCurrency(it) } ?: toDecimal().formatCurrency()
}
