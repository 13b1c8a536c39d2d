package com.valsaria.landlordstudio.data.model.tenantApplications

/**
 * Status of a tenant screening (MelneTra) request, as the backend names it, with the colour of its
 * status dot and the title of its detail page.
 */
enum class MelneTraStatus(val color: MelneTraStatusColor, val detailedTitle: String) {
    AwaitingPayment(MelneTraStatusColor.YELLOW, "Awaiting payment"),
    InProgress(MelneTraStatusColor.YELLOW, "Screening in progress"),
    Ready(MelneTraStatusColor.GREEN, "Report ready"),
    Expired(MelneTraStatusColor.YELLOW, "Report expired"),
    CheckoutExpired(MelneTraStatusColor.RED, "Payment timed out"),
    Declined(MelneTraStatusColor.RED, "Screening declined"),
    Canceled(MelneTraStatusColor.RED, "Screening canceled"),
    Error(MelneTraStatusColor.RED, "Screening error"),
}
