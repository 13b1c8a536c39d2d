package com.valsaria.landlordstudio.data.model.reports.definition

import L.d_2
import P.A0_2
import P.Q_2
import P.k0_2
import P.m_2
import P.w0_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.google.gson.annotations.SerializedName

data class ReportsCategory(
    @SerializedName("categoryId")
    val categoryId: String,
    @SerializedName("color")
    override val color: Color?,
    @SerializedName("legacyColor")
    override val legacyColor: Color?,
    @SerializedName("title")
    override val title: String,
) : Category {

    /**
     * Only these five categoryId strings get an icon. Any other id, including a new category sent
     * by the server, yields null, so callers must handle a missing icon.
     */
    override val icon: ImageVector?
        get() = when (categoryId) {
            "expenses" -> m_2.a(d_2.a.a())
            "rentPayments" -> Q_2.a(d_2.a.a())
            "accounting" -> k0_2.a(d_2.a.a())
            "favourites" -> w0_2.a(d_2.a.a())
            "propertyManagement" -> A0_2.a(d_2.a.a())
            else -> null
        }
}
