/*
 * Older error shape with a nullable integer Type and nullable Description text, both under
 * capitalized JSON keys.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

data class LegacyApiErrorResponse(
        @SerializedName("Type")
        val Type: Int?,

        @SerializedName("Description")
        val Description: String?
)
