/*
 * Gson model whose serialized "data" object carries an optional StringEntityId.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

data class StringEntity(
    @SerializedName("data")
    val data : StringEntityId?,
)
