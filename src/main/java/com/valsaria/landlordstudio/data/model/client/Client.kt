/*
 * Gson model of a client; fullName is its own serialized field rather than being built from
 * firstName and lastName.
 */
package com.valsaria.landlordstudio.data.model.client

import com.google.gson.annotations.SerializedName

data class Client(
    @SerializedName("companyName") val companyName: String,
    @SerializedName("emailAddress") val emailAddress: String,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("fullName") val fullName: String,
    @SerializedName("id") val id: Int,
    @SerializedName("lastName") val lastName: String
)
