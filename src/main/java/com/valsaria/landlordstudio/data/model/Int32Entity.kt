/*
 * Envelope whose JSON data object is read as an IdData.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

data class Int32Entity(
        @SerializedName("data")
        val data: IdData
)
