package com.valsaria.landlordstudio.data.model.reports.generate

import com.google.gson.annotations.SerializedName

enum class IncludeTaxColumn {
    @SerializedName("None") Combine,
    @SerializedName("None") Split
}
