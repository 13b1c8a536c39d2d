/*
 * Gson wrapper for the verification state under the JSON key status.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

data class IdentityVerificationStatus(
        @SerializedName("status")
        val status: IdentityVerificationStatusType
)
