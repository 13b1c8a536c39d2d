package com.valsaria.landlordstudio.data.model.maintenanceRequest

import com.google.gson.annotations.SerializedName

data class MaintenanceRequestProperty(
    @SerializedName("id")
    val id: Int,
    @SerializedName("unitName")
    val unitName: String?,
    @SerializedName("addressLine1")
    val addressLine1: String,
    @SerializedName("addressLine2")
    val addressLine2: String,
    @SerializedName("suburb")
    val suburb: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("zipOrPostcode")
    val zipOrPostcode: String,
    @SerializedName("county")
    val county: String,
    @SerializedName("stateOrProvince")
    val stateOrProvince: String,
    @SerializedName("country")
    val country: String
) {
    /**
     * A short address that, if a unit name is available, includes the Unit name and first line of address.
     * If unit name is not available, will return first line of address.
     * Usual format of address is "Unit name, Address Line 1".
     */
    fun shortAddress(): String {
        // A literal "UnitName" counts as no unit, like null or blank. Otherwise unitName "Unit 2"
        // with addressLine1 "12 High St" gives "Unit 2, 12 High St".
        return if (unitName.isNullOrBlank() || unitName == "UnitName") {
            addressLine1
        }
        else {
            "$unitName, $addressLine1"
        }
    }
}
