package ui.form

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigDecimal

/** What an amount field accepts while typing: at most two decimals; blank clears it. */
class CurrencyInputRulesTest {

    @Test
    fun twoDecimalsAreKeptAThirdIsRejectedAndBlankClears() {
        val amount = CurrencyValue(BigDecimal("10"))
        assertEquals(BigDecimal("12.30"), amount.updateCurrencyInput("12.30")?.toDecimal())
        assertNull(amount.updateCurrencyInput("12.345"))
        assertEquals("", amount.updateCurrencyInput("  ")?.stringInput)
    }
}
