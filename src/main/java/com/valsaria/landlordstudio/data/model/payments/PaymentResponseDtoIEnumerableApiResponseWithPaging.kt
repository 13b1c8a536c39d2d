/*
 * Gson envelope for one page of payments: the list sits under "data", with its "paging" metadata
 * beside it.
 */
package com.valsaria.landlordstudio.data.model.payments

import com.google.gson.annotations.SerializedName

data class PaymentResponseDtoIEnumerableApiResponseWithPaging (
    @SerializedName("data") val data: List<PaymentResponseDto>,
    @SerializedName("paging") val paging: Paging
)
