package app.text

import java.text.NumberFormat
import java.text.ParsePosition

object StringUtils {

    /** The number typed in the device locale ("12.5", or "12,5" where "," is the decimal mark); null unless the whole text is a number. */
    fun parseNumber(text: String): Number? {
        val position = ParsePosition(0)
        val number = NumberFormat.getInstance().parse(text.trim(), position)
        return if (position.index == text.trim().length && text.isNotBlank()) number else null
    }
}
