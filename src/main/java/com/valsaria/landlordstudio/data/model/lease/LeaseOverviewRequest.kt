/*
 * Carries one lease id, serialized under the leaseId key.
 */
package com.valsaria.landlordstudio.data.model.lease

import com.google.gson.annotations.SerializedName

data class LeaseOverviewRequest(
    @SerializedName("leaseId") val leaseId: Int
)
