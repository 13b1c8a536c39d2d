/*
 * Classifies schedules as paid, overdue or pending and orders a list for display. getStatus checks
 * the paid flag first and then the date against the current time. sortByStatus splits the list on
 * that status and puts overdue items first. Because status depends on the clock, the same list can
 * sort differently at different times.
 */
package app.util

import app.model.Schedule
import com.valsaria.landlordstudio.data.model.currentSubscription.ProductFeatures
import java.util.Date

object InvoiceSorter {
    enum class InvoiceStatus {
        PAID,
        OVERDUE,
        PENDING
    }

    private fun isOverdue(schedule: Schedule): Boolean {
        // A schedule with no date is never overdue.
        return (schedule.date?.let { Date().after(it) }) ?: false
    }
    fun Schedule.isRecurringLocked(
        features: List<ProductFeatures>
    ): Boolean {
        // Locked means the schedule is active but the feature list lacks RECURRING_EXPENSES.
        return active && !features.contains(ProductFeatures.RECURRING_EXPENSES)
    }
    fun List<Schedule>.sortByStatus(): List<Schedule> {

        // Overdue items are ordered newest date first, because the comparator swaps its operands.
        val overdueInvoices = filter { it.getStatus() == InvoiceStatus.OVERDUE }
            .sortedWith(DueDateComparator())

        // sortedWith is stable, so the second sort (effective date, newest first) is the main
        // order and frequency (descending) only breaks ties.
        val otherInvoices = filter { it.getStatus() != InvoiceStatus.OVERDUE }
            .sortedWith(IssueDateComparator())
            .sortedWith(EffectiveDateComparator())

        return overdueInvoices + otherInvoices
    }

    fun Schedule.getStatus(): InvoiceStatus {
        // useAlternateDate marks a schedule as paid even when its date has passed.
        return if (useAlternateDate) {
            InvoiceStatus.PAID
        } else if (isOverdue(this)) {
            InvoiceStatus.OVERDUE
        } else {
            InvoiceStatus.PENDING
        }
    }

    private class DueDateComparator : Comparator<Schedule> {
        override fun compare(o1: Schedule, o2: Schedule): Int {
            return compareValues(o2.date, o1.date)
        }
    }

    private class IssueDateComparator : Comparator<Schedule> {
        override fun compare(o1: Schedule, o2: Schedule): Int {
            return compareValues(o2.frequency, o1.frequency)
        }
    }

    private class EffectiveDateComparator : Comparator<Schedule> {
        override fun compare(o1: Schedule, o2: Schedule): Int {
            val d1 = if (o2.useAlternateDate) o2.alternateDate else o2.date
            val d2 = if (o1.useAlternateDate) o1.alternateDate else o1.date
            // d1 comes from o2, so the order is descending. compareValues counts null as smallest,
            // so schedules without a date sort last.
            return compareValues(d1, d2)
        }
    }
}
