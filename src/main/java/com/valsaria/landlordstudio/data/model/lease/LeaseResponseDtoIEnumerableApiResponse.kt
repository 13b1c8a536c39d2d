/*
 * Wraps a list of leases under the response's data key.
 */
package com.valsaria.landlordstudio.data.model.lease

import com.google.gson.annotations.SerializedName

data class LeaseResponseDtoIEnumerableApiResponse(
    @SerializedName("data") val data: List<LeaseResponseDto>
)
