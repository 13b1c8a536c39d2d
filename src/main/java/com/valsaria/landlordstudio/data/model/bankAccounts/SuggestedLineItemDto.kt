/*
 * Holds one Gson-mapped suggested line item and turns it into a ReconciliationLineItem. If the
 * item has no leaseId, the property's first open lease from the supplied map fills it in. The
 * amount is chosen from totalAmount, then the override, then zero.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import app.model.Option

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.ReconciliationLineItem
import com.valsaria.landlordstudio.data.model.lease.LeaseResponseDto
import com.valsaria.landlordstudio.data.model.lease.PaymentScheduleStatus

import java.math.BigDecimal

data class SuggestedLineItemDto(
    @SerializedName("type") val type: TransactionType?,
    @SerializedName("category") val category: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("amountPercentage") val amountPercentage: BigDecimal?,
    @SerializedName("totalAmount") val totalAmount: BigDecimal?,
    @SerializedName("propertyId") val propertyId: Int?,
    @SerializedName("leaseId") val leaseId: Int?,
    @SerializedName("supplierId") val supplierId: Int?,
    @SerializedName("isCapitalExpense") val isCapitalExpense: Boolean?,
    @SerializedName("expensePaymentId") val expensePaymentId : Int?,
    @SerializedName("paymentId") val paymentId : Int?
) {
    /**
     * A null propertyId and a propertyId of 0 both count as no property selected, and this flag is
     * copied into the reconciliation item.
     */
    val isOrgSelected: Boolean
        get() = propertyId == null || propertyId == 0

    fun toReconcileLineItem(
        allLeases: Map<Int, List<LeaseResponseDto>>?,
        amountOverride: BigDecimal? = null
    ): ReconciliationLineItem {
        // Without an explicit lease, fall back to the first open lease of the property
        var tenantId = this.leaseId
        if (tenantId == null && allLeases != null) {
            // A null propertyId or a property missing from the map gives an empty list, so
            // tenantId stays null.
            val propertyLeases = propertyId?.let { allLeases[it] }.orEmpty()
            // Leases are checked in list order, and the id of the first one whose status is Open
            // wins; if none are open, tenantId stays null.
            tenantId = propertyLeases.firstNotNullOfOrNull { lease ->
                if (lease.paymentStatus == PaymentScheduleStatus.Open) lease.id else null
            }
        }

        // For example, a null totalAmount with an override of 50 gives 50, and if both are null
        // the amount is 0. The category becomes a new Option with only its name set.
        return ReconciliationLineItem(
            type = type,
            leaseId = tenantId,
            category = Option().apply { name = this@SuggestedLineItemDto.category },
            isOrgSelected = isOrgSelected,
            propertyId = propertyId,
            amount = totalAmount ?: amountOverride ?: BigDecimal.ZERO,
            isCapitalExpense = isCapitalExpense
        )
    }
}
