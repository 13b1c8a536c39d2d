/*
 * ReportsCategory implements Category for one report category parsed by Gson. Only categoryId,
 * color, legacyColor and title are read from JSON. icon is computed from categoryId on each access
 * rather than stored.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Villa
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
     * Matching is exact and case-sensitive against five known ids. Any other id, such as "tenants"
     * or "Expenses", gives null, so callers must handle a missing icon.
     */
    override val icon: ImageVector?
        get() = when (categoryId) {
            "expenses" -> Icons.Default.AttachMoney
            "rentPayments" -> Icons.Default.Key
            "accounting" -> Icons.Default.Receipt
            "favourites" -> Icons.Default.Star
            "propertyManagement" -> Icons.Default.Villa
            else -> null
        }
}
