/*
 * Gson envelope that reads one reconcile result from the JSON "data" key.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

data class ReconcileTransactionResponseDtoApiResponse (
    @SerializedName("data")
    val data: ReconcileTransactionResponse
)
