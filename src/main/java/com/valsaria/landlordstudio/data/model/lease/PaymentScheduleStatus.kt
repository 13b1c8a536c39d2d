/*
 * Payment schedule state, which Gson maps from the strings Open and Closed.
 */
package com.valsaria.landlordstudio.data.model.lease

import com.google.gson.annotations.SerializedName

enum class PaymentScheduleStatus {
    @SerializedName("Open")
    Open,

    @SerializedName("Closed")
    Closed,
}
