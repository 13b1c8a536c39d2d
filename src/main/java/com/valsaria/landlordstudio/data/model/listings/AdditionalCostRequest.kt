/*
 * Request-side form of an additional cost holding an AmountValue; toAdditionalCostDto rebuilds an
 * AdditionalCostDto through amount.toAmount() and keeps the description.
 */
package com.valsaria.landlordstudio.data.model.listings

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.AmountValue

data class AdditionalCostRequest(
    @SerializedName("amount")
    val amount: AmountValue,
    @SerializedName("description")
    val description: String
){
    fun toAdditionalCostDto(): AdditionalCostDto{
        return AdditionalCostDto(
            amount = amount.toAmount(),
            description = description
        )
    }
}
