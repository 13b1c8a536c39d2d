/*
 * Stores amenity selections as one flat list of Amenity values, while the form shows one
 * multi-select chip question per AmenityCategory, keyed by the category id. fetchFromId and
 * copyWithId translate between the two views. Reading a category key returns the display names of
 * that category's stored amenities, and writing one replaces only that category's slice of the
 * list. Each question's options come from the Amenity entries that carry its category.
 */
package com.valsaria.landlordstudio.data.model.listings

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion
import com.valsaria.landlordstudio.data.model.forms.MultiSelectChipFormQuestion
import com.valsaria.landlordstudio.data.model.forms.MultiSelectQuestionSettings

data class PropertyListingsAmenitiesRequest(
    @SerializedName("amenities") val amenities: List<Amenity>
) : FormData<PropertyListingsAmenitiesRequest>() {

    override fun copyWithId(
        id: String,
        value: Any
    ): PropertyListingsAmenitiesRequest {
        val category = AmenityCategory.values().firstOrNull { it.id == id }
        // Unknown categories and non-string selections leave the request unchanged
        if (category == null || value !is List<*> || !value.all { it is String }) {
            return this
        }
        // Selections are matched by display name, and names that match no Amenity are dropped. If
        // two entries shared a display name, the first in enum order would win.
        val newAmenities = value.mapNotNull { selection ->
            Amenity.values().firstOrNull { (selection as String) == it.displayName }
        }

        // Other categories are kept and the edited one moves to the end. For example, stored [A1,
        // B1] plus a write of category B with [B2] gives [A1, B2].
        val oldAmenities = this.amenities.filter { it.category != category }

        return this.copy(amenities = oldAmenities + newAmenities)
    }

    override fun fetchFromId(id: String): Any? {
        // Unknown ids give null rather than an empty list, so an unknown key can be told apart
        // from a category with nothing selected.
        return if (AmenityCategory.values().map { it.id }.contains(id)) {
            val category = AmenityCategory.values().firstOrNull { it.id == id }
            val amenities = amenities.filter { it.category == category }
            amenities.map { it.displayName }
        } else {
            null
        }
    }

    override val questions: List<FormQuestion> get() {
        return AmenityCategory.values().map {
            val options = Amenity.values().filter { a -> a.category == it }.map { a -> a.displayName }
            MultiSelectChipFormQuestion(
                title = it.title,
                key = it.id,
                settings = MultiSelectQuestionSettings(options),
                startIcon = {
                    Icon(
                        painter = painterResource(id = it.icon),
                        contentDescription = "Icon",
                        modifier = Modifier.size(18.dp)
                    )
                }
            )
        }
    }
}
