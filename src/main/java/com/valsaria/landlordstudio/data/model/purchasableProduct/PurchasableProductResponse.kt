/*
 * Wraps the product list that Gson reads from a JSON data array.
 */
package com.valsaria.landlordstudio.data.model.purchasableProduct

import com.google.gson.annotations.SerializedName

data class PurchasableProductResponse(
    @SerializedName("data")
    val data: List<PurchasableProduct>
)
