/*
 * Gson reads the JSON string "SelectOneFromAll" into this enum's only constant.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

import com.google.gson.annotations.SerializedName

enum class TenantInputType {

    @SerializedName("SelectOneFromAll")
    SelectOneFromAll,
}
