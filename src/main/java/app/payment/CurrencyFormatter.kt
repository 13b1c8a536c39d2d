/*
 * Turns a BigDecimal into text: invoke forwards to formatAmount, which returns whatever
 * formatCurrency produces for that amount.
 */
package app.payment

import com.valsaria.landlordstudio.data.model.locale.formatCurrency
import java.math.BigDecimal

internal class CurrencyFormatter : Function1<BigDecimal, String> {

    override operator fun invoke(amount: BigDecimal): String {
        return formatAmount(amount)
    }

    fun formatAmount(amount: BigDecimal): String {
        return formatCurrency(amount)
    }
}
