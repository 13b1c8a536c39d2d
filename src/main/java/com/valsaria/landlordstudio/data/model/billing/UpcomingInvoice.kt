/*
 * Holds the next payment date and its amount, both nullable. The amount uses Amount, not
 * InvoiceAmount.
 */
package com.valsaria.landlordstudio.data.model.billing

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.Amount
import java.time.LocalDateTime

data class UpcomingInvoice(
    @SerializedName("paymentDate")
    val paymentDate: LocalDateTime?,
    @SerializedName("amount")
    val amount: Amount?
)
