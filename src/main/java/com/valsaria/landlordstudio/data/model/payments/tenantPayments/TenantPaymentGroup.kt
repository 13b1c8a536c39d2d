package com.valsaria.landlordstudio.data.model.payments.tenantPayments

import ui.theme.ColorTokens

/** Section a tenant payment is listed under; the list shows the sections in this order. */
enum class TenantPaymentGroup {
    Scheduled,
    Processing,
    Failed,
    Unknown;

    /** The group's status colour, as TenantPaymentIcon draws each status. */
    val color get() = when (this) {
        Scheduled -> ColorTokens.scheduledColor()
        Processing -> ColorTokens.processingColor()
        Failed, Unknown -> ColorTokens.failedColor()
    }
}
