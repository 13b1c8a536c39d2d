/*
 * Gson model holding a single integer read from the JSON key id.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

data class IdData(
        @SerializedName("id")
        val id: Int
)
