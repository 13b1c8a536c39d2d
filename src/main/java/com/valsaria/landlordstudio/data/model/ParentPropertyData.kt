/*
 * Wraps a single ParentProperty under the JSON key "data" for Gson.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

data class ParentPropertyData(
    @SerializedName("data")
    val data: ParentProperty
)
