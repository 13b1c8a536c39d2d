/*
 * Feeds recognised receipt text, one line per entry, to ReceiptParser and checks what it extracts;
 * the country decides the date order.
 */
package app.payments

import app.landlord.ui.ReceiptParser
import com.google.mlkit.vision.text.Text
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

/** The expense form's receipt scan reads its total, subtotal and date from the recognised text. */
class ReceiptParserTest {
    @Test
    fun theTotalIsTheLargestAmountAndTheDateIsReadDayFirstOutsideTheUnitedStates() {
        // Of 4.50, 12.00, 0.99 and 12.99 the largest, 12.99, is the total, and the first line
        // becomes the description.
        val text = listOf("Corner Hardware", "05/03/2026", "Paint 4.50", "Subtotal 12.00", "Tax 0.99", "Total 12.99")
            .joinToString(System.lineSeparator())
        val receipt = ReceiptParser.parseReceipt(Text(text), "United Kingdom")
        assertEquals("Corner Hardware", receipt.desc)
        assertEquals(BigDecimal("12.99"), receipt.total)
        assertEquals(BigDecimal("12.00"), receipt.subTotal)
        // For this country, the first of the two leading numbers is read as the day and the second
        // as the month.
        assertEquals("2026-03-05", SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(receipt.date!!))
    }

    @Test
    fun aDateWhoseYearIsOnTheNextLineStillGivesTheTotal() {
        // The year stands alone on the line after the weekday and day, yet parsing must still
        // reach the total line.
        val text = listOf("Corner Hardware", "Tuesday 12 May", "2026", "Total 12.99").joinToString(System.lineSeparator())
        val receipt = ReceiptParser.parseReceipt(Text(text), "United Kingdom")
        assertEquals(BigDecimal("12.99"), receipt.total)
    }
}
