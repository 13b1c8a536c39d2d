/*
 * Gson-named choice between combining and splitting the tax column.
 */
package com.valsaria.landlordstudio.data.model.reports.generate

import com.google.gson.annotations.SerializedName

enum class IncludeTaxColumn {
    @SerializedName("Combine") Combine,
    @SerializedName("Split") Split
}
