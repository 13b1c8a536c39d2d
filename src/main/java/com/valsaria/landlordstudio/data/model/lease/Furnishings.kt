/*
 * Maps furnishing levels to the numeric strings Gson writes and reads.
 */
package com.valsaria.landlordstudio.data.model.lease

import com.google.gson.annotations.SerializedName

enum class Furnishings {
    @SerializedName("3")
    FURNISHED,
    @SerializedName("2")
    PART_FURNISHED,
    @SerializedName("1")
    OTHER;
}
