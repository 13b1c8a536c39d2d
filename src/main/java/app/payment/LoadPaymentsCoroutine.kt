/*
 * Asks the payments view model to load cashflow for a date range, with or without a numeric id.
 */
package app.payment

import app.onboarding.PaymentsViewModel
import java.time.LocalDate

internal suspend fun loadPaymentsCoroutine(
    viewModel: PaymentsViewModel,
    id: String?,
    startDate: LocalDate,
    endDate: LocalDate,
) {
    // An id of "42" gives 42 and false; null gives null and true; a non-numeric string throws
    // NumberFormatException before loadCashflow runs.
    viewModel.loadCashflow(
        id?.toInt(),
        id == null,
        startDate,
        endDate,
    )
}
