/*
 * Wraps a single lease overview under the response's data key.
 */
package com.valsaria.landlordstudio.data.model.lease

import com.google.gson.annotations.SerializedName

data class LeaseOverviewDtoApiResponse(
    @SerializedName("data")
    val data: LeaseOverviewDto
)
