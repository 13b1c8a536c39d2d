/*
 * Gson request body with the user's profile details; userType is written as its SerializedName
 * value, e.g. "Property Manager", and unitRange follows UnitRange's own mapping.
 */
package com.valsaria.landlordstudio.data.model.onboarding

import com.google.gson.annotations.SerializedName
import app.ui.form.UnitRange

data class SetLandlordRequest(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("organisationName")
    val organisationName: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("unitRange")
    val unitRange: UnitRange,
    @SerializedName("userType")
    val userType: LandlordType
)
