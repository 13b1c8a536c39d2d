/*
 * Gson response model holding an optional StringEntityId under the "data" key.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

data class StringEntityDtoApiResponse(
    @SerializedName("data")
    val data : StringEntityId?,
)
