/*
 * Holds a property address read from JSON by Gson and renders it three ways: a single comma-joined
 * line, a unit-plus-street short form, or two lines split between street and region parts.
 */
package com.valsaria.landlordstudio.data.model.tenantApplications

import com.google.gson.annotations.SerializedName

data class PropertyAddress(
    @SerializedName("unitName") val unitName: String?,
    @SerializedName("addressLine1") val addressLine1: String?,
    @SerializedName("addressLine2") val addressLine2: String?,
    @SerializedName("suburb") val suburb: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("zipOrPostcode") val zipOrPostcode: String?,
    @SerializedName("county") val county: String?,
    @SerializedName("stateOrProvince") val stateOrProvince: String?,
    @SerializedName("country") val country: String?,
) {
    /**
     * Null and blank parts are dropped before joining with ", ", so unitName "2", addressLine1 "5
     * Elm St" and country "NZ" alone give "2, 5 Elm St, NZ"; addressLine2 is not part of this
     * list.
     */
    fun longAddress(): String {
        return arrayOf(
            unitName,
            addressLine1,
            suburb,
            county,
            city,
            stateOrProvince,
            country,
            zipOrPostcode,
        )
            .filterNotNull().filterNot { it.isBlank() }
            .joinToString(", ")
    }

    fun shortAddress(): String {
        // Only unitName is null-checked; both values are interpolated as they are, with no blank
        // filtering.
        return if (unitName != null) {
            "$unitName, $addressLine1"
        } else {
            "$addressLine1"
        }
    }

    fun twoLineAddress(): String {
        val firstLine = arrayOf(
            unitName,
            addressLine1,
            suburb,
            county,
        ).filterNotNull().filterNot { it.isBlank() }
            .joinToString(", ")

        val secondLine = arrayOf(
            city,
            stateOrProvince,
            country,
        ).filterNotNull().filterNot { it.isBlank() }
            .joinToString(", ")

        // The newline is added even when one side is empty; zipOrPostcode and addressLine2 appear
        // on neither line.
        return firstLine + "\n" + secondLine
    }
}
