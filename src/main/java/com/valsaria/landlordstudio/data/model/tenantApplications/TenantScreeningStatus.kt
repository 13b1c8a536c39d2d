package com.valsaria.landlordstudio.data.model.tenantApplications

/**
 * Status of a tenant screening request, as the backend names it, with the colour of its
 * status dot and the title of its detail page.
 */
enum class TenantScreeningStatus(val color: TenantScreeningStatusColor, val detailedTitle: String) {
    AwaitingPayment(TenantScreeningStatusColor.YELLOW, "Awaiting payment"),
    InProgress(TenantScreeningStatusColor.YELLOW, "Screening in progress"),
    Ready(TenantScreeningStatusColor.GREEN, "Report ready"),
    Expired(TenantScreeningStatusColor.YELLOW, "Report expired"),
    CheckoutExpired(TenantScreeningStatusColor.RED, "Payment timed out"),
    Declined(TenantScreeningStatusColor.RED, "Screening declined"),
    Canceled(TenantScreeningStatusColor.RED, "Screening canceled"),
    Error(TenantScreeningStatusColor.RED, "Screening error"),
}
