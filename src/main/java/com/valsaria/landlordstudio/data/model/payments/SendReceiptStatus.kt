/*
 * Outcomes of sending a receipt, which Gson maps from the exact strings "None", "Sent" and
 * "Failed".
 */
package com.valsaria.landlordstudio.data.model.payments

import com.google.gson.annotations.SerializedName

enum class SendReceiptStatus {
    @SerializedName("None")
    None,

    @SerializedName("Sent")
    Sent,

    @SerializedName("Failed")
    Failed
}
