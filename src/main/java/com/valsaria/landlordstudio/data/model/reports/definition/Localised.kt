/*
 * Gson model holding a title and description that Report uses in place of its defaults when the
 * account's country is in countries.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.locale.Country

data class Localised(
    @SerializedName("countries")
    val countries: List<Country>,
    @SerializedName("description")
    val description: String,
    @SerializedName("title")
    val title: String,
)
