package app.onboarding

import java.util.Date

/** A view model holding a start and an end date (DateRangePicker). */
interface DateRangeViewModel {
    var startDate: Date?
    var endDate: Date?
    fun updateStartDate(date: Date?)
    fun updateEndDate(date: Date?)
}
