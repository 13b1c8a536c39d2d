/*
 * Valuation sent with a new property: amount is required, date optional.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

data class CreateValuation(
  @SerializedName("amount")
  val amount: Double,
  @SerializedName("date")
  val date: String? = null
)
