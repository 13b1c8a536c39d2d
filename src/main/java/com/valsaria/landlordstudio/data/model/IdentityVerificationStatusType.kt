/*
 * Verification states, where SerializedName maps each capitalized JSON string, for example
 * "Pending", to its constant, such as PENDING.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

enum class IdentityVerificationStatusType {

    @SerializedName("Unverified")
    UNVERIFIED,

    @SerializedName("Rejected")
    REJECTED,

    @SerializedName("Pending")
    PENDING,

    @SerializedName("Verified")
    VERIFIED
}
