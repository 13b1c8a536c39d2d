/*
 * Supplier id and name, read by Gson from the matching JSON keys.
 */
package com.valsaria.landlordstudio.data.model.suppliers

import com.google.gson.annotations.SerializedName

data class SupplierDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
