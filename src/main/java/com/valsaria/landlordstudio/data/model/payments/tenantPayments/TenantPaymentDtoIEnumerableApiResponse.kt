/*
 * Wraps the list of tenant payments found under the JSON data key.
 */
package com.valsaria.landlordstudio.data.model.payments.tenantPayments

import com.google.gson.annotations.SerializedName

data class TenantPaymentDtoIEnumerableApiResponse(
    @SerializedName("data")
    val data: List<TenantPaymentDto>
)
