/*
 * Wrapper whose data key holds the list of SupplierDto entries.
 */
package com.valsaria.landlordstudio.data.model.suppliers

import com.google.gson.annotations.SerializedName

data class SupplierDtoIEnumerableApiResponse(
    @SerializedName("data")
    val data: List<SupplierDto>
)
