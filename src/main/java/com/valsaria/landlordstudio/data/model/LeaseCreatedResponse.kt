/*
 * Gson model reading a string identifier from the capitalized JSON key Id.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

data class LeaseCreatedResponse(
        @SerializedName("Id")
        val Id: String
)
