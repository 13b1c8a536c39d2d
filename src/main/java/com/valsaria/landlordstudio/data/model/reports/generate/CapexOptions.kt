/*
 * Enum of Capex filter choices, each serialized by Gson under its own name, with displayText
 * holding its label.
 */
package com.valsaria.landlordstudio.data.model.reports.generate

import com.google.gson.annotations.SerializedName

enum class CapexOptions(val displayText: String) {
    @SerializedName("Both") Both("Include Capex"),
    @SerializedName("Capital") Capital("Capex only"),
    @SerializedName("Operating") Operating("Exclude Capex")
}
