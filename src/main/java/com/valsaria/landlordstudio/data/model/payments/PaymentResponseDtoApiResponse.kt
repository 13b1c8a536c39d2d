/*
 * Wraps one PaymentResponseDto under the JSON "data" key so Gson can deserialize it.
 */
package com.valsaria.landlordstudio.data.model.payments

import com.google.gson.annotations.SerializedName

data class PaymentResponseDtoApiResponse (
    @SerializedName("data") val data: PaymentResponseDto
)
