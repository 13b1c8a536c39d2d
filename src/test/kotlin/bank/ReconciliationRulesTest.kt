/*
 * Checks how a bank transaction classes its suggestions, signs its amount and reports
 * reconciliation, and how a new reconciliation line item picks its category and splits into form
 * parts. Small builders assemble the DTOs: line makes one suggested line, rule wraps lines into
 * one suggestion, and tx builds a spend transaction from an amount and a suggestion list. The
 * assertions then read the derived properties. The second test replaces LandlordApp.dataStore
 * first, because reconciliationLineItem reads the payment categories from it.
 */
package bank

import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestedLineItemDto
import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestionResponseDto
import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestionStatus
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import app.landlord.ui.LandlordApp
import app.model.LabelOption
import app.model.TemplateLoader
import com.valsaria.landlordstudio.data.model.getMultiBodyParts
import com.valsaria.landlordstudio.data.model.reconciliationLineItem
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.time.LocalDate

/** How a bank transaction's suggestions are classed: the status the transaction list shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReconciliationRulesTest {

    /**
     * Builds a SPEND suggested line; pct and total are parsed to BigDecimal only when given, so a
     * null argument stays null.
     */
    private fun line(pct: String?, total: String? = null, category: String = "Repairs") = SuggestedLineItemDto(
        TransactionType.SPEND, category, null, pct?.let(::BigDecimal), total?.let(::BigDecimal), 4, null, null, false, null, null)

    private fun rule(vararg lines: SuggestedLineItemDto) = SuggestionResponseDto(null, "Plumber", null, lines.toList())

    /**
     * Every transaction built here is a SPEND with the same id, payee and date; only the amount,
     * suggestions, ignored flag and reconciled id vary.
     */
    private fun tx(amount: String, suggestions: List<SuggestionResponseDto>?, ignored: Boolean = false, reconciledId: Int? = null) =
        TransactionDto("tx-1", reconciledId, BigDecimal(amount), TransactionType.SPEND, "ACME PLUMBING", "INV 7", ignored,
            null, suggestions, LocalDate.of(2026, 3, 2), "Service")

    @Test
    fun oneSuggestionIsAMatchSeveralAreSuggestionsAndIgnoringWins() {
        // The worked cases: no suggestions gives UNRECOGNIZED, one gives MATCH_FOUND and two give
        // SUGGESTED. The ignored flag gives IGNORED even with one suggestion present.
        assertEquals(SuggestionStatus.UNRECOGNIZED, tx("50.00", null).suggestionStatus)
        assertEquals(SuggestionStatus.MATCH_FOUND, tx("50.00", listOf(rule(line("100")))).suggestionStatus)
        assertEquals(SuggestionStatus.SUGGESTED, tx("50.00", listOf(rule(line("100")), rule(line("100")))).suggestionStatus)
        assertEquals(SuggestionStatus.IGNORED, tx("50.00", listOf(rule(line("100"))), ignored = true).suggestionStatus)
        // A SPEND of 50.00 is expected as -50.00 in signedAmount, and any non-null reconciled id,
        // here 8, is expected to mark it reconciled.
        assertEquals(BigDecimal("-50.00"), tx("50.00", null).signedAmount)
        assertTrue(tx("50.00", null, reconciledId = 8).isReconciled)
    }

    @Test
    fun aNewPaymentLineTakesTheRentCategoryAndAnExpenseLineNone() {
        // Deposit is added before Rent, so the expected Rent category shows that the payment line
        // does not simply take the first category.
        LandlordApp.dataStore = TemplateLoader().apply {
            paymentCategories.add(LabelOption().apply { name = "Deposit" })
            paymentCategories.add(LabelOption().apply { name = "Rent" })
        }
        // A RECEIVE line is expected to take Rent and keep its 40.00 amount, while a SPEND line
        // gets no category.
        val payment = reconciliationLineItem(BigDecimal("40.00"), TransactionType.RECEIVE)
        assertEquals("Rent", payment.category)
        assertEquals(BigDecimal("40.00"), payment.amount.toDecimal())
        assertEquals(null, reconciliationLineItem(BigDecimal("40.00"), TransactionType.SPEND).category)
        // The line items of a reconciliation are sent as lineItems[i] parts.
        assertEquals(listOf("lineItems[0].totalAmount", "lineItems[0].type", "lineItems[0].category", "lineItems[0].isCapitalExpense"),
            listOf(reconciliationLineItem(BigDecimal("12.50"), TransactionType.SPEND).apply { category = "Repairs" })
                .getMultiBodyParts().map { it.headers!!.get("Content-Disposition")!!.substringAfter("name=\"").substringBefore("\"") })
    }
}
