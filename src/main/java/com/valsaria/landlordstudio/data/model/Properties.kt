/*
 * Wraps a list of Property objects under the JSON key "data" for Gson.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

data class Properties(
    @SerializedName("data")
    val data: List<Property>
)
