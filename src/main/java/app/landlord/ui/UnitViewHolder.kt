/*
 * Fills a recycled unit row from a RentBill: the name, the formatted amount, the due date, the
 * online-rent state, one inflated row per tenant, and a status chip chosen by priority. addTenant
 * inflates each tenant row into the container, which bindUnit clears first.
 */
package app.landlord.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.TenantItemBinding
import app.binding.UnitItemBinding
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.RentBill
import com.valsaria.landlordstudio.TenantInfo
import java.math.BigDecimal

class UnitViewHolder(private val bnd: UnitItemBinding) : RecyclerView.ViewHolder(bnd.root) {
    fun addTenant(tenant: TenantInfo) {
        // Inflated with attachToRoot false so it takes the container's layout parameters, then
        // added explicitly.
        val tenantItem = TenantItemBinding.inflate(LayoutInflater.from(itemView.context), bnd.tenantContainer, false)
        tenantItem.tenantNameView.text = tenant.tenantName
        bnd.tenantContainer.addView(tenantItem.root)
    }

    fun bindUnit(unit: RentBill){
        bnd.unitNameView.text =
                if (unit.unitName.isNullOrEmpty())
                    "Property"
                else
                    unit.unitName
        bnd.amountView.text = SpanFormatter.formatWithSpans(
                AppUtils.formatCurrency(unit.amountTotal, false),
                AppUtils.getScaledPixels(itemView.context.resources, 18),
                AppUtils.getScaledPixels(itemView.context.resources, 13)
        )
        bnd.dueDateView.text =
                if (unit.dueDate == null)
                    ""
                else
                    "Due: "+AppUtils.getFormatters().dateFormat.format(unit.dueDate)
        if (unit.isAchEnabled) {
            bnd.onlineRentView.text = "Online Rent: On"
            bnd.onlineRentIndicator.setBackgroundResource(R.drawable.online_rent_enabled)
        } else {
            bnd.onlineRentView.text = "Online Rent: Off"
            bnd.onlineRentIndicator.setBackgroundResource(R.drawable.online_rent_disabled)
        }
        // Rows are reused, so clearing first stops the tenants of a previously bound unit from
        // staying in the list.
        bnd.tenantContainer.removeAllViews()
        for (tenant in unit.tenants) {
            addTenant(tenant)
        }
        // compareTo ignores scale, so an unpaid amount of 0.00 counts as zero and does not mark
        // the row overdue.
        if (unit.isPaymentOverdue && unit.amountUnpaid.compareTo(BigDecimal(0)) > 0) {
            bnd.overdueIcon.visibility = View.VISIBLE
            bnd.amountView.setTextColor(itemView.context.resources.getColor(R.color.error))
        } else {
            // INVISIBLE keeps the icon's space so the row layout does not shift.
            bnd.overdueIcon.visibility = View.INVISIBLE
            bnd.amountView.setTextColor(Color.BLACK)
        }
        // Reset before the branches because a branch may set nothing, as for a due-dated unit that
        // is neither due soon nor due later.
        bnd.unpaidView.text = ""
        bnd.statusChip.text = ""
        bnd.statusChip.setChipBackgroundColorResource(android.R.color.transparent)
        // The first matching case wins: overdue, processing, scheduled, then due-date status, then
        // vacant. A unit that is both processing and overdue with 50.00 unpaid shows Overdue; with
        // nothing unpaid it shows Processing.
        if (unit.isPaymentOverdue && unit.amountUnpaid.compareTo(BigDecimal(0)) > 0) {
            bnd.statusChip.text = "Overdue"
            bnd.statusChip.setChipBackgroundColorResource(R.color.error)
            bnd.unpaidView.text = "Unpaid: " + AppUtils.formatCurrency(unit.amountUnpaid, false)
        } else if (unit.isPaymentProcessing) {
            bnd.statusChip.text = "Processing"
            bnd.statusChip.setChipBackgroundColorResource(R.color.processing)
        } else if (unit.isTenantScheduled) {
            bnd.statusChip.text = "Scheduled"
            bnd.statusChip.setChipBackgroundColorResource(R.color.scheduled)
        } else if (unit.dueDate != null) {
            if (unit.isDueSoon) {
                bnd.statusChip.text = "Due Soon"
                bnd.statusChip.setChipBackgroundColorResource(R.color.due)
            } else if (unit.isDueLater) {
                bnd.statusChip.text = "Due Later"
                bnd.statusChip.setChipBackgroundColorResource(R.color.due)
            }
        } else {
            // Vacant is shown only when there is no due date and no tenants.
            if (unit.tenants.isEmpty()) {
                bnd.statusChip.text = "Vacant"
                bnd.statusChip.setChipBackgroundColorResource(R.color.due)
            }
        }
    }
}
