/*
 * Values for the includeTaxColumn input; only the JSON string CombineOrSplit maps.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

import com.google.gson.annotations.SerializedName

enum class IncludeTaxColumnInputType {
    @SerializedName("CombineOrSplit") CombineOrSplit,
}
