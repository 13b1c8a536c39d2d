/*
 * Gson envelope whose "data" key holds a JSON array, read into a list of reconcile result DTOs.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

data class ReconcileTransactionResponseDtoIEnumerableApiResponse (
    @SerializedName("data")
    val data: List<ReconcileTransactionResponseDto>
)
