/*
 * Payment states that Gson maps by annotation, while serializedName lets code match raw strings;
 * Unknown carries a null name.
 */
package com.valsaria.landlordstudio.data.model.payments

import com.google.gson.annotations.SerializedName

enum class PaymentStatus(val serializedName: String? = null) {
    @SerializedName("Complete")
    Complete("Complete"),

    @SerializedName("Incomplete")
    Incomplete("Incomplete"),

    @SerializedName("Skipped")
    Skipped("Skipped"),

    Unknown;
}
