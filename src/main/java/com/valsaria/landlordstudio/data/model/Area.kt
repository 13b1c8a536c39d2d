package com.valsaria.landlordstudio.data.model

import android.os.Parcelable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.listings.AreaUnit
import kotlinx.parcelize.Parcelize
import theme.defaultTextStyle

@Parcelize
data class Area(
    @SerializedName("unit")
    val unit: AreaUnit?,
    @SerializedName("value")
    val value: Double?
) : Parcelable {
    /**
     * Converts the area to an annotated string: the value followed by the unit, in the given style.
     *
     * @param style The text style to use for the annotated string. Defaults to the app's default text style.
     * @return The annotated string representing the area.
     */
    fun asAnnotatedString(style: TextStyle = defaultTextStyle()): AnnotatedString {
        return buildAnnotatedString {
            withStyle(style.toSpanStyle()) {
                // A null value shows nothing, neither the value nor the unit.
                if (value != null) {
                    append(value.toString())
                    // With no unit, or a unit without addUnit, only the value is shown. Otherwise
                    // addUnit writes into this builder with the same style.
                    unit?.addUnit?.invoke(this, style)
                }
            }
        }
    }
}
