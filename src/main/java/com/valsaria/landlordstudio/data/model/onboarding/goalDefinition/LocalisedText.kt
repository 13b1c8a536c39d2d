/*
 * One text paired with its countries; LocalisedTextWrapper.getText falls back to an entry whose
 * locale list is null or empty.
 */
package com.valsaria.landlordstudio.data.model.onboarding.goalDefinition

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.locale.Country

data class LocalisedText(
    @SerializedName("locale")
    val locale: List<Country>?,
    @SerializedName("text")
    val text: String?
)
