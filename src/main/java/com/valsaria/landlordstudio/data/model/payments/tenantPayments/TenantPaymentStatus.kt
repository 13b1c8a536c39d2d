/*
 * Lists the tenant payment states Gson reads from JSON. TenantPaymentDto.headerGroup puts
 * TenantProcessing and LandlordProcessing in one Processing group.
 */
package com.valsaria.landlordstudio.data.model.payments.tenantPayments

import com.google.gson.annotations.SerializedName

enum class TenantPaymentStatus {
    @SerializedName("Scheduled")
    Scheduled,
    @SerializedName("TenantProcessing")
    TenantProcessing,
    @SerializedName("LandlordProcessing")
    LandlordProcessing,
    @SerializedName("Failed")
    Failed,
    @SerializedName("Unknown")
    Unknown
}
