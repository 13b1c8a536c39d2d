/*
 * Wraps billing details under the JSON key data.
 */
package com.valsaria.landlordstudio.data.model.billing

import com.google.gson.annotations.SerializedName

data class BillingDetailsResponse(
    @SerializedName("data")
    val data: BillingDetails
)
