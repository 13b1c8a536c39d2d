/*
 * Area units that Gson reads from m2 and ft2; each carries a builder extension that appends its
 * suffix to text under construction.
 */
package com.valsaria.landlordstudio.data.model.listings

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import com.google.gson.annotations.SerializedName

/**
 * addUnit runs with the caller's builder as receiver, so its text lands inside whatever style the
 * caller has open, as in Area.
 */
enum class AreaUnit(val addUnit: AnnotatedString.Builder.(TextStyle) -> Unit) {
    @SerializedName("m2")
    M2({
        append(" m")
        // The 2 is superscript at 0.6 of the caller's font size, e.g. 16.sp becomes 9.6.sp, and
        // keeps the rest of that span style.
        withStyle(
            it.toSpanStyle().copy(
                baselineShift = BaselineShift.Superscript,
                fontSize = it.fontSize * 0.6f
            )
        ) {
            append("2")
        }
    }),

    @SerializedName("ft2")
    FT2({
        append(" ft")
        withStyle(
            it.toSpanStyle().copy(
                baselineShift = BaselineShift.Superscript,
                fontSize = it.fontSize * 0.6f
            )
        ) {
            append("2")
        }
    })
}
