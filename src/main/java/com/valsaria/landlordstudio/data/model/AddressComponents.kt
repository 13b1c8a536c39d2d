/*
 * Holds the parts of a postal address as nullable strings, read from JSON through Gson's
 * snake_case field names or built from a Places SDK Place. The secondary constructor walks every
 * address component and copies its name into each field whose type key it matches. Fields with no
 * matching component stay at the empty-string default.
 */
package com.valsaria.landlordstudio.data.model

import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.Place
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string rather than null, so the no-argument constructor that
 * the Place constructor delegates to starts with all fields empty.
 */
data class AddressComponents(
    @SerializedName("street_number")
    var streetNumber: String? = "",
    @SerializedName("route")
    var route: String? = "",
    @SerializedName("neighborhood")
    var neighborhood: String? = "",
    @SerializedName("locality")
    var locality: String? = "",
    @SerializedName("administrative_area_level_1")
    var administrative_area_level_1: String? = "",
    @SerializedName("administrative_area_level_2")
    var administrative_area_level_2: String? = "",
    @SerializedName("sublocality_level_1")
    var sublocality_level_1: String? = "",
    @SerializedName("postal_code")
    var postal_code: String? = "",
    @SerializedName("postal_town")
    var postal_town: String? = "",
    @SerializedName("postal_code_prefix")
    var postal_code_prefix: String? = "",
    @SerializedName("postal_code_suffix")
    var postal_code_suffix: String? = "",
    @SerializedName("country")
    var country: String? = "",
    @SerializedName("subpremise")
    var subpremise: String? = "",
) {
    constructor(place: Place) : this() {
        val addrComponents = place.addressComponents
        // A Place without address components leaves all fields at their defaults.
        if (addrComponents != null) {
            for (component: AddressComponent in addrComponents.asList()) {
                // One component can carry several types and fills each matching field. If two
                // components share a type, the later one in the list overwrites the earlier.
                for (type: String? in component.types) {
                    // Falls back to the short name only when the long name is null, so a field can
                    // end up null if both are null.
                    val name = component.name ?: component.shortName
                    if (type != null) {
                        // Type strings not listed here are skipped and change nothing.
                        when (type) {
                            "postal_code" -> {
                                postal_code = name
                            }
                            "postal_town" -> {
                                postal_town = name
                            }
                            "sublocality_level_1" -> {
                                sublocality_level_1 = name
                            }
                            "postal_code_prefix" -> {
                                postal_code_prefix = name
                            }
                            "postal_code_suffix" -> {
                                postal_code_suffix = name
                            }
                            "route" -> {
                                route = name
                            }
                            "neighborhood" -> {
                                neighborhood = name
                            }
                            "subpremise" -> {
                                subpremise = name
                            }
                            "country" -> {
                                country = name
                            }
                            "street_number" -> {
                                streetNumber = name
                            }
                            "administrative_area_level_1" -> {
                                administrative_area_level_1 = name
                            }
                            "administrative_area_level_2" -> {
                                administrative_area_level_2 = name
                            }
                            "locality" -> {
                                locality = name
                            }
                        }
                    }
                }
            }
        }
    }
}
