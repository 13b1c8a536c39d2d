/*
 * Pairs an Amount with a description and converts it into an AdditionalCostRequest.
 */
package com.valsaria.landlordstudio.data.model.listings

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.Amount
import com.valsaria.landlordstudio.data.model.locale.Currency

data class AdditionalCostDto(
    @SerializedName("amount")
    val amount: Amount,
    @SerializedName("description")
    val description:String
){
    /**
     * currency defaults to null and goes unchanged to amount.toAmountValue; the description is
     * copied as is.
     */
    fun toAdditionalCostRequest(currency:Currency? = null): AdditionalCostRequest{

        return AdditionalCostRequest(
            amount.toAmountValue(currency),
            description
        )
    }
}
