package com.valsaria.landlordstudio.data.model.payments.tenantPayments

/** Section a tenant payment is listed under; the list shows the sections in this order. */
enum class TenantPaymentGroup {
    Scheduled,
    Processing,
    Failed,
    Unknown
}
