/*
 * Gson envelope wrapping one CashflowDto under the "data" key.
 */
package com.valsaria.landlordstudio.data.model.widget.cashflowWidget

import com.google.gson.annotations.SerializedName

data class CashflowDtoApiResponse(
    @SerializedName("data")
    val data: CashflowDto
)
