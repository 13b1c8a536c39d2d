/*
 * Gson body with a single integer propertyId field.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

data class InsuranceQuoteRequest(
        @SerializedName("propertyId")
        val propertyId: Int
)
