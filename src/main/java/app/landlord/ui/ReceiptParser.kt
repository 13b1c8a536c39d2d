/*
 * Turns the recognised text of an ML Kit Text result into a Receipt. parseReceipt takes the first
 * line as the description, collects line-ending two-decimal amounts through findAmounts, and ranks
 * them to get the total and subtotal. It then asks parseDate for a date, which tries DatePattern
 * regex-and-format pairs in a fixed order; the country decides between day-first and month-first
 * order.
 */
package app.landlord.ui

import com.google.mlkit.vision.text.Text
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ReceiptParser {
    /**
     * True only when the whole string is digits around one dot, where either side may be empty.
     */
    private fun isDecimal(string: String): Boolean {
        return "\\d*\\.\\d*".toRegex().matches(string)
    }

    @JvmStatic
    fun parseReceipt(firebaseVisionText:Text, country: String): Receipt {
        val firebaseVisionString = firebaseVisionText.text
        // The first recognised line serves as the description
        val lines = firebaseVisionString.split(System.lineSeparator())
        val description = if (lines.isEmpty()) "" else lines[0]
        val amounts: ArrayList<BigDecimal> = firebaseVisionString.findAmounts()
        // Descending order makes total the largest amount and subTotal the next. For example,
        // 4.50, 12.00 and 12.99 give a total of 12.99 and a subTotal of 12.00.
        amounts.sortDescending()
        // With one amount the subtotal is zero; with no amounts, both are zero.
        val total = if (amounts.size > 0) amounts[0] else BigDecimal.ZERO
        val subTotal = if (amounts.size > 1) amounts[1] else BigDecimal.ZERO
        val date = firebaseVisionString.parseDate(country)
        return Receipt(description, total, subTotal, date)
    }

    // Tries every year/month/separator combination and parses the first match; falls back to now
    fun String.parseDate(country: String): Date? {
        var date: Date? = Date()
        // Only this country name, ignoring case, selects month-day-year; every other value reads
        // day-month-year.
        val useMonthFirstFormat = country.equals("United States", ignoreCase = true)
        val dayPattern = DatePattern("(0[1-9]|[12][0-9]|3[01])", "dd")
        val monthPatterns = listOf(
                DatePattern("(0[1-9]|1[012])", "MM"),
                DatePattern("(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec)", "MMM"),
                DatePattern("(january|february|march|april|may|june|july|august|september|october|november|december)", "MMMM")
        )
        val yearPatterns = listOf(
                DatePattern("(20\\d{2})", "yyyy"),
                DatePattern("(\\d{2})", "yy")
        )
        val splitPatterns = listOf(
                DatePattern("\\/", "/"),
                DatePattern(" ", " "),
                DatePattern("-", "-"),
                DatePattern("\\.", ".")
        )
        // Loop order sets the priority: four-digit years before two-digit, numeric months before
        // names, then separators in the listed order. For "15 January 2024" outside the United
        // States, "jan" fails because "uary" follows it, so the full-name pattern matches with the
        // format "dd MMMM yyyy".
        outsideLoop@ for (yearPattern in yearPatterns) {
            for (monthPattern in monthPatterns) {
                for (splitPattern in splitPatterns) {
                    val fullPattern: String
                    val fullFormat: String
                    if (useMonthFirstFormat) {
                        fullPattern = monthPattern.pattern + splitPattern.pattern + dayPattern.pattern + splitPattern.pattern + yearPattern.pattern
                        fullFormat = monthPattern.format + splitPattern.format + dayPattern.format + splitPattern.format + yearPattern.format
                    } else {
                        fullPattern = dayPattern.pattern + splitPattern.pattern + monthPattern.pattern + splitPattern.pattern + yearPattern.pattern
                        fullFormat = dayPattern.format + splitPattern.format + monthPattern.format + splitPattern.format + yearPattern.format
                    }
                    // find is unanchored, so the date may sit anywhere in the text, and the first
                    // match is the one used.
                    val regexMatcher = Regex(fullPattern, RegexOption.IGNORE_CASE).find(this, 0)
                    if (regexMatcher != null) {
                        val dateString = regexMatcher.value
                        // The English locale lets month names parse whatever the device language
                        // is.
                        val simpleDateFormat = SimpleDateFormat(fullFormat, Locale.ENGLISH)
                        date = simpleDateFormat.parse(dateString)
                        break@outsideLoop
                    }
                }
            }
        }
        return date
    }

    fun String.findAmounts(): ArrayList<BigDecimal> {
        if (isEmpty()) return ArrayList()
        val amounts = ArrayList<BigDecimal>()
        // Matches digits, a dot and exactly two digits that end a line, so 12.999, or an amount
        // followed by more text on its line, is skipped.
        val regex = Regex("\\d+\\.\\d{2}(?!%)$+", RegexOption.MULTILINE)
        val matcher = regex.findAll(this)
        for (match in matcher) {
            // Duplicates are dropped and the order of first appearance is kept; lines ending 4.50,
            // 0.45 and 4.50 give [4.50, 0.45].
            if (isDecimal(match.value) && !amounts.contains(BigDecimal(match.value))) {
                amounts.add(BigDecimal(match.value))
            }
        }
        return amounts
    }

    /**
     * Pairs a regex fragment with the SimpleDateFormat fragment for the same field, so both full
     * strings are built in step.
     */
    private data class DatePattern(val pattern: String, val format: String)
}
