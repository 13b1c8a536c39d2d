/*
 * Groups the billing plan and the upcoming invoice; either may be null.
 */
package com.valsaria.landlordstudio.data.model.billing

import com.google.gson.annotations.SerializedName

data class BillingDetails(
    @SerializedName("billingPlan")
    val billingPlan: BillingPlan?,
    @SerializedName("upcomingInvoice")
    val upcomingInvoice: UpcomingInvoice?
)
