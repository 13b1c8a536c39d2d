/*
 * Carries one owner's numeric id with a company name and first and last names, any of which may be
 * null.
 */
package com.valsaria.landlordstudio.data.model.owners

import com.google.gson.annotations.SerializedName

data class OwnerDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("companyName")
    val companyName: String?,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("lastName")
    val lastName: String?
)
