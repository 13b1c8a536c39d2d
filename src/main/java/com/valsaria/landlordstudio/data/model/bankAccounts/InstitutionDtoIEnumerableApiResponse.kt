/*
 * Gson-mapped wrapper whose "data" key holds a list of InstitutionDto entries.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

data class InstitutionDtoIEnumerableApiResponse(
    @SerializedName("data")
    val data: List<InstitutionDto>
)
