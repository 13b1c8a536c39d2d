/*
 * Gson-named choice of splitting report columns by month or by property.
 */
package com.valsaria.landlordstudio.data.model.reports.generate

import com.google.gson.annotations.SerializedName

enum class ColumnBy {
    @SerializedName("Month") Month,
    @SerializedName("Property") Property
}
