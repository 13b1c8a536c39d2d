/*
 * User types chosen during onboarding; Gson maps each constant to and from its SerializedName
 * string, e.g. PropertyManager as "Property Manager", and each has a label and icon.
 */
package com.valsaria.landlordstudio.data.model.onboarding

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.R

enum class LandlordType(val displayName: String, @DrawableRes val icon: Int) {
    @SerializedName("Landlord")
    Landlord(displayName = "Landlord", icon = R.drawable.ic_prop_landlord),

    @SerializedName("Property Manager")
    PropertyManager(displayName = "Property Manager", icon = R.drawable.ic_prop_property_manager)
}
