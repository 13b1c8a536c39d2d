/*
 * Holds an optional area value and unit from JSON and renders them as styled Compose text, leaving
 * the unit suffix to AreaUnit.addUnit.
 */
package com.valsaria.landlordstudio.data.model.listings

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.google.gson.annotations.SerializedName
import ui.typography.EstimateFontMedium

data class Area(
    @SerializedName("unit")
    val unit: AreaUnit?,
    @SerializedName("value")
    val value: Double?,
){
    fun asAnnotatedString(textStyle: TextStyle = EstimateFontMedium()): AnnotatedString {
        return buildAnnotatedString {
            withStyle(textStyle.toSpanStyle()) {
                // A null value gives empty text; a null unit shows only the number. For example,
                // 45.0 with M2 gives "45.0 m" followed by a superscript 2.
                if (value != null) {
                    append(value.toString())
                    unit?.addUnit?.invoke(this, textStyle)
                }
            }
        }
    }
}
