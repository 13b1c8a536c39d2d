/*
 * Request body carrying one required flag under the key deleteLinkedItems.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

data class DeleteLinkedItems(
  @SerializedName("deleteLinkedItems")
  val deleteLinkedItems: Boolean
)
