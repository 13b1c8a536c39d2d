package formatting

import java.text.DecimalFormat

/** Formats mileage distances (in the user's unit) for display and for the distance fields. */
object TemplateStore {

    /** Up to two decimals in the device locale, e.g. 12.5 as "12.5" and 3.14159 as "3.14"; null stays null. */
    fun format(value: Double?): String? = value?.let { DecimalFormat("0.##").format(it) }

    /** The distance with two decimals, e.g. 3.1 as "3.10". */
    fun formatDistance(value: Double): String = DecimalFormat("0.00").format(value)
}
