/*
 * Gson model holding one nullable string id read from "id".
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

data class StringEntityId(
    @SerializedName("id")
    val id: String?,
)
