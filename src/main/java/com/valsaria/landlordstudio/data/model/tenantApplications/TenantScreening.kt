/*
 * Holds one tenant screening record as Gson reads it from JSON, and turns its status into values
 * the UI displays. The status drives every derived member: a color, two label lines and an
 * optional button caption, and each returns null when no status is set. Only the second label line
 * reads createdAt, formatting it with the shared AppUtils date format.
 */
package com.valsaria.landlordstudio.data.model.tenantApplications

import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName
import java.util.Date
import app.landlord.ui.AppUtils

/**
 * Tenant Screening Model
 */
data class TenantScreening(
    @SerializedName("id") val id: Int,
    @SerializedName("reportUrl") val reportUrl: String?,
    @SerializedName("melneTraStatus") val tenantScreeningStatus: TenantScreeningStatus?,
    @SerializedName("reference") val reference: String?,
    @SerializedName("isCancelable") val isCancelable: Boolean?,
    @SerializedName("createdAt") val createdAt: Date?,
) {
    /**
     * Unwraps the status's color entry into its Compose Color.
     */
    fun getStatusColor(): Color? {
        return tenantScreeningStatus?.color?.color
    }

    val statusDetailedTitle: String?
        get() {
            return tenantScreeningStatus?.detailedTitle
        }

    /**
     * Headline for the status; Ready and Expired share one text, so an expired report still reads
     * as completed.
     */
    fun getStatusLine1Label(): String? {
        if (tenantScreeningStatus == null) {
            return null
        }

        // The null check above smart-casts the status, and since this when has no else branch, it
        // must cover every status case.
        return when (tenantScreeningStatus) {
            TenantScreeningStatus.AwaitingPayment -> "Awaiting payment confirmation"

            TenantScreeningStatus.Ready,
            TenantScreeningStatus.Expired -> "Tenant report completed"

            TenantScreeningStatus.CheckoutExpired -> "Payment timed out"

            TenantScreeningStatus.InProgress -> "Awaiting response"

            TenantScreeningStatus.Declined -> "Report rejected"

            TenantScreeningStatus.Error -> "Something went wrong"

            TenantScreeningStatus.Canceled -> "Tenant report canceled"
        }
    }

    /**
     * Detail text under the headline; for AwaitingPayment and InProgress it is null when createdAt
     * is missing, so callers must handle null even when a status is known.
     */
    fun getStatusLine2Label(): String? {
        if (tenantScreeningStatus == null) {
            return null
        }
        return when (tenantScreeningStatus) {
            TenantScreeningStatus.AwaitingPayment -> {
                if (createdAt != null) {
                    // The newline in the text below puts the formatted date on a line of its own.
                    val formattedCreatedAtDate = AppUtils.getInstance().dateFormat.format(createdAt!!)
                    "Request was submitted at ${'\n'}$formattedCreatedAtDate"
                } else {
                    null
                }
            }

            TenantScreeningStatus.Ready,
            TenantScreeningStatus.Expired -> "View your tenant screening report."

            TenantScreeningStatus.CheckoutExpired -> "This payment request expired before it was complete. Please create a new screening request to continue."

            TenantScreeningStatus.InProgress -> {
                if (createdAt != null) {
                    val formattedCreatedAtDate = AppUtils.getInstance().dateFormat.format(createdAt!!)
                    "Tenant was sent a screening invitation on ${'\n'}$formattedCreatedAtDate"
                } else {
                    null
                }
            }

            TenantScreeningStatus.Declined -> "The applicant has declined your request to complete a tenant screening report."

            TenantScreeningStatus.Error -> "We are unable to provide a status for this report. Please contact support."

            TenantScreeningStatus.Canceled -> "The application has been canceled upon your request. Please create a new screening request to continue."
        }
    }

    /**
     * Caption only where an action follows, either viewing a finished report or starting over;
     * AwaitingPayment, InProgress, Error and a missing status get null, meaning no button.
     */
    val linkButtonText: String?
        get() = when (tenantScreeningStatus) {
            TenantScreeningStatus.Ready, TenantScreeningStatus.Expired -> "View report"
            TenantScreeningStatus.Declined, TenantScreeningStatus.CheckoutExpired, TenantScreeningStatus.Canceled -> "New screening request"
            else -> null
        }

}
