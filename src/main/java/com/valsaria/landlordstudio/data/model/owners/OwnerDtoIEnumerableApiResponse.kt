/*
 * Wraps a list of owners under the JSON "data" key.
 */
package com.valsaria.landlordstudio.data.model.owners

import com.google.gson.annotations.SerializedName

data class OwnerDtoIEnumerableApiResponse(
    @SerializedName("data")
    val data: List<OwnerDto>
)
