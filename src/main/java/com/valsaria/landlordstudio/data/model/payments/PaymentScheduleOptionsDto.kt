/*
 * Holds a payment schedule's options. Every field is nullable, so keys missing from the JSON come
 * through as null, and the raw status string is resolved to a PaymentStatus on demand.
 */
package com.valsaria.landlordstudio.data.model.payments

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class PaymentScheduleOptionsDto(
    @SerializedName("lateFees") val lateFees: List<LateFee>? = null,
    @SerializedName("overflowPaymentToNextPaymentSchedule") val overflowPaymentToNextPaymentSchedule: Boolean? = null,
    @SerializedName("paymentScheduleId") val paymentScheduleId: Int? = null,
    @SerializedName("paymentStatus") val paymentStatus: String? = null,
) {
    /**
     * A null status matches Unknown, because Unknown's serializedName is also null. A string that
     * matches no entry yields null.
     */
    val paymentStatusEnum: PaymentStatus?
        get() = PaymentStatus.entries.firstOrNull { it.serializedName == paymentStatus }
}

val DefaultLateFeeOptions = listOf(
    LateFee(BigDecimal(10), 1),
    LateFee(BigDecimal(20), 3),
    LateFee(BigDecimal(50), 5)
)
