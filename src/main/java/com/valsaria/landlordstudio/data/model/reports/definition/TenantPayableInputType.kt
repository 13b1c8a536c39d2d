/*
 * Gson reads the JSON string "IncludeExclude" into this enum's only constant.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

import com.google.gson.annotations.SerializedName

enum class TenantPayableInputType {

    @SerializedName("IncludeExclude")
    IncludeExclude,
}
