package bank

import com.valsaria.landlordstudio.data.model.ReconcileTransaction
import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestedLineItemDto
import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestionResponseDto
import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestionStatus
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionPeriodUnit
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionsResponseDto
import com.valsaria.landlordstudio.data.model.locale.Currency
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime

/** How a bank transaction's suggestions are classed and how a suggestion becomes reconciliation line items. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReconciliationRulesTest {

    private fun line(pct: String?, total: String? = null, category: String = "Repairs") = SuggestedLineItemDto(
        TransactionType.SPEND, category, null, pct?.let(::BigDecimal), total?.let(::BigDecimal), 4, null, null, false, null, null)

    private fun rule(vararg lines: SuggestedLineItemDto) = SuggestionResponseDto(null, "Plumber", null, lines.toList())

    private fun tx(amount: String, suggestions: List<SuggestionResponseDto>?, ignored: Boolean = false, reconciledId: Int? = null) =
        TransactionDto("tx-1", reconciledId, BigDecimal(amount), TransactionType.SPEND, "ACME PLUMBING", "INV 7", ignored,
            null, suggestions, LocalDate.of(2026, 3, 2), "Service")

    private val account = TransactionsResponseDto("acc-1", "Plaid", Currency.USD, TransactionPeriodUnit.Month, 3,
        LocalDateTime.of(2026, 3, 3, 9, 0), "Northwind Bank", "Everyday", "0042", BigDecimal("900.00"), "Checking", emptyList())

    @Test
    fun oneSuggestionIsAMatchSeveralAreSuggestionsAndIgnoringWins() {
        assertEquals(SuggestionStatus.UNRECOGNIZED, tx("50.00", null).suggestionStatus)
        assertEquals(SuggestionStatus.MATCH_FOUND, tx("50.00", listOf(rule(line("100")))).suggestionStatus)
        assertEquals(SuggestionStatus.SUGGESTED, tx("50.00", listOf(rule(line("100")), rule(line("100")))).suggestionStatus)
        assertEquals(SuggestionStatus.IGNORED, tx("50.00", listOf(rule(line("100"))), ignored = true).suggestionStatus)
        assertEquals(BigDecimal("-50.00"), tx("50.00", null).signedAmount)
        assertTrue(tx("50.00", null, reconciledId = 8).isReconciled)
    }

    @Test
    fun aRuleSplitTakesItsPercentageOfTheAmountAndASingleLineTakesItAll() {
        val split = ReconcileTransaction(rule(line("60"), line("40", category = "Supplies")), tx("50.00", null), account, null, "")
        assertEquals(listOf(BigDecimal("30.00"), BigDecimal("20.00")), split.LineItems.map { it.amount.toDecimal() })

        val single = ReconcileTransaction(rule(line("25")), tx("50.00", null), account, null, " ")
        assertEquals(listOf(BigDecimal("50.00")), single.LineItems.map { it.amount.toDecimal() })
        assertEquals(null, single.notes)

        // The request names each line's fields by its index, as the backend reads them.
        val names = split.asPartsList().map { part -> part.headers!!["Content-Disposition"]!! }
        assertTrue(names.any { it.contains("name=\"LineItems[1].category\"") })
        val type = split.asPartsList().first { it.headers!!["Content-Disposition"]!!.contains("\"TransactionType\"") }
        assertEquals("Spend", Buffer().also { type.body.writeTo(it) }.readUtf8())
    }
}
