/*
 * Describes a payment interval as a unit plus a count read by Gson, and turns a period's start
 * date into a label: getPaymentPeriodString picks a format by unit and passes an end-date function
 * to dateRangeString for ranges.
 */
package com.valsaria.landlordstudio.data.model.lease

import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

data class PaymentIntervalDto(
    @SerializedName("unit")
    val unit: PaymentIntervalUnit,
    @SerializedName("value")
    val value: Int,
) {
    /**
     * Formats the start, and the end that toDatePlus computes from it, in the default locale's
     * short date style and joins them with " - ".
     */
    private fun dateRangeString(fromDate: LocalDate, toDatePlus: (LocalDate) -> LocalDate): String {
        val fromDateStr = fromDate.format(
            DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
        )
        val toDateStr = toDatePlus(fromDate).format(
            DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
        )

        return "$fromDateStr - $toDateStr"
    }

    /*
        1. if Once, then the date specified
        2. if Day, then Mar 4 - Mar 10
        3. if month and x = 1, Mar 2023 else Mar 4 - Mar 12
        4. if Year and x = 1, 2023 else Mar 4 - Mar 3 2024
     */
    fun getPaymentPeriodString(fromDate: LocalDate) = when (unit) {
        // Once ignores value and shows only the start date.
        PaymentIntervalUnit.Once -> fromDate.format(
            DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
        )
        // The end is value days after the start, e.g. value 14 from Jan 1 2023 ends Jan 15 2023.
        PaymentIntervalUnit.Day -> dateRangeString(fromDate) { it.plusDays(value.toLong()) }
        PaymentIntervalUnit.Month -> {
            if (value == 1) { // In case of monthly,
                fromDate.format(
                    DateTimeFormatter.ofPattern("MMM yyyy")
                )
            } else {
                // plusMonths clamps to the month's last day, e.g. value 2 from Dec 31 2022 ends
                // Feb 28 2023.
                dateRangeString(fromDate) { it.plusMonths(value.toLong()) }
            }
        }
        PaymentIntervalUnit.Year -> {
            if (value == 1) { // In case of yearly
                fromDate.format(
                    DateTimeFormatter.ofPattern("yyyy")
                )
            } else {
                // For example, value 2 from Mar 4 2023 ends Mar 4 2025.
                dateRangeString(fromDate) { it.plusYears(value.toLong()) }
            }
        }
    }
}
