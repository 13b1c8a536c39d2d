/*
 * Values for the includeMileage input; IncludeExclude is the only accepted JSON string.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

import com.google.gson.annotations.SerializedName

enum class IncludeMileageInputType {
    @SerializedName("IncludeExclude") IncludeExclude
}
