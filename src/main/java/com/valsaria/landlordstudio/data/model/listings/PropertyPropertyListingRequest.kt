/*
 * Models the property section of a listing request as a form. `questions` describes the fields to
 * show, `fetchFromId` reads a field's current value by question key, and `copyWithId` returns a
 * new immutable copy with one field changed. The room question appears only when the chosen
 * property type allows rooms. Changing the type resets the room answer, so the set of questions
 * follows the state. Yes/No labels map to booleans through one shared list, and the US flag only
 * controls a hint.
 */
package com.valsaria.landlordstudio.data.model.listings

import androidx.compose.material.icons.Icons

import androidx.compose.material.icons.filled.Star


import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.faults.application.ValidationError
import com.valsaria.landlordstudio.data.model.forms.AreaFormQuestion
import com.valsaria.landlordstudio.data.model.forms.DropdownFormQuestion
import com.valsaria.landlordstudio.data.model.forms.DropdownQuestionSettings
import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion
import com.valsaria.landlordstudio.data.model.forms.FormQuestionHint
import com.valsaria.landlordstudio.data.model.forms.FormQuestionType
import com.valsaria.landlordstudio.data.model.forms.MultiSelectQuestionSettings
import com.valsaria.landlordstudio.data.model.forms.RadioFormQuestion
import com.valsaria.landlordstudio.data.model.forms.TextFormQuestion
import com.valsaria.landlordstudio.data.model.forms.TextFormQuestionSettings

/**
 * Shared label-to-boolean table: its labels become the room chip options, and both reading and
 * writing the room answer look up entries here, so labels must stay unique.
 */
val YesNoRadioOptions: List<Pair<String, Boolean>> = listOf(
    "Yes" to true,
    "No" to false
)

/**
 * isPropertyUS is marked transient, so Gson neither writes nor reads it; it only decides whether
 * the room question carries a hint.
 */
data class PropertyPropertyListingRequest(
    @SerializedName("propertyId") val propertyId: Int?,
    @SerializedName("area") val area: AreaValue? = null,
    @SerializedName("bathrooms") val bathrooms: DecimalValue? = null,
    @SerializedName("bedrooms") val bedrooms: DecimalValue? = null,
    @SerializedName("propertyType") val propertyType: PropertyType? = null,
    @SerializedName("isRoom") val isRoom: Boolean? = null,
    @Transient val isPropertyUS: Boolean
) : FormData<PropertyPropertyListingRequest>() {
    // Rebuilt on every read from current state; the trailing conditional yields null when the type
    // cannot have rooms, and listOfNotNull drops it, giving four questions instead of five.
    override val questions: List<FormQuestion>
        get() = listOfNotNull(
            DropdownFormQuestion(
                key = "propertyType",
                title = "Property Type",
                default = null,
                validation = {
                    val validationError = if (
                        it == null || PropertyType.entries.any { propertyType -> propertyType.serialisedName == it }.not()
                    ) {
                        "Property type required"
                    } else {
                        // Valid only when the text matches a serialised type name; null and
                        // unmatched text both fail.
                        null
                    }

                    validationError?.run(::ValidationError)
                },
                settings = DropdownQuestionSettings(
                    options = PropertyType.entries.mapNotNull { it.serialisedName },
                    showOnProperty = { property, value ->
                        if (property.isUnit()) {
                            // For units only types flagged for multi-unit selection pass; types
                            // with no serialised name are dropped before the contains check, so
                            // they are never shown.
                            PropertyType.entries.filter { it.selectionForMultiUnit }
                                .mapNotNull { it.serialisedName }
                                .contains(value)
                        } else {
                            PropertyType.entries.filter { it.selectionForSingleFamilyHome }
                                .mapNotNull { it.serialisedName }
                                .contains(value)
                        }
                    }
                )
            ),
            AreaFormQuestion(
                title = "Area",
                key = "area",
                default = null
            ),
            TextFormQuestion(
                title = "Bedrooms",
                key = "bedrooms",
                type = FormQuestionType.Decimal,
                default = null,
                settings = TextFormQuestionSettings()
            ),
            TextFormQuestion(
                title = "Bathrooms",
                key = "bathrooms",
                type = FormQuestionType.Decimal,
                default = null,
                settings = TextFormQuestionSettings()
            ),
            if (propertyType?.canHaveRoom == true)
                RadioFormQuestion(
                    title = "Is this listing for a room?",
                    key = "room",
                    type = FormQuestionType.Chips,
                    questionHint = if (isPropertyUS) {
                        // Shown only for US properties; elsewhere the room question has no hint.
                        FormQuestionHint(
                            title = "Room for rent",
                            content = "Room for rent currently only syndicates to Zillow and Hotpads.",
                            icon = Icons.Default.Star
                        )
                    } else {
                        null
                    },
                    default = null,
                    settings = MultiSelectQuestionSettings(options = YesNoRadioOptions.map { it.first })
                )
            else
                null
        )

    // Question keys, not serialised names, select the value: the room answer is read under room
    // although the field serialises as isRoom; unknown keys give null.
    override fun fetchFromId(id: String): Any? {
        return when (id) {
            // The selected option's label mapped to true, or an empty map when nothing is selected
            "room" -> YesNoRadioOptions.firstOrNull { it.second == this.isRoom }
                ?.let { mapOf(it.first to true) }
                ?: emptyMap<String, Boolean>()
            "propertyType" -> this.propertyType?.serialisedName
            "area" -> this.area
            "bedrooms" -> this.bedrooms
            "bathrooms" -> this.bathrooms
            else -> null
        }
    }

    override fun copyWithId(id: String, value: Any): PropertyPropertyListingRequest {
        return when (id) {
            "room" -> {
                if (value is String) {
                    // A label not in the table leaves item null, which clears isRoom rather than
                    // keeping the old answer.
                    val item = YesNoRadioOptions.firstOrNull { it.first == value }

                    this.copy(isRoom = item?.second)
                } else {
                    this
                }
            }

            "propertyType" -> {
                val newType = when (value) {
                    is String -> PropertyType.entries.firstOrNull { it.serialisedName == value }
                    else -> null
                }

                // Unknown or non-string values leave the request unchanged.
                if (newType != null) {
                    // Any type change resets the room answer: false when rooms are possible, so
                    // fetchFromId("room") then yields {No=true}, and null otherwise, so a stale
                    // answer is not kept.
                    if (newType.canHaveRoom) {
                        this.copy(propertyType = newType, isRoom = false)
                    } else {
                        this.copy(propertyType = newType, isRoom = null)
                    }
                } else {
                    this
                }
            }

            "area" -> {
                // Values of the wrong type are ignored and the request is returned as is; the same
                // holds for bedrooms and bathrooms.
                if (value is AreaValue) {
                    this.copy(area = value)
                } else {
                    this
                }
            }

            "bedrooms" -> {
                if (value is DecimalValue) {
                    this.copy(bedrooms = value)
                } else {
                    this
                }
            }

            "bathrooms" -> {
                if (value is DecimalValue) {
                    this.copy(bathrooms = value)
                } else {
                    this
                }
            }

            else -> this
        }
    }
}
