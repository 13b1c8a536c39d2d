/*
 * Gives each analytics widget from the view model a click handler and draws the widgets as metric
 * tiles. Payment widgets open the property list with a payment filter chosen by widget type.
 * Expense widgets open the expense list.
 */
package app.ui.metrics

import androidx.compose.runtime.Composable
import app.cashflow.MetricsTiles
import app.onboarding.AnalyticsWidgetsViewModel
import app.ui.form.PaymentFilter
import com.valsaria.landlordstudio.data.model.widget.PaymentAndExpenseAnalyticsWidgetSubject
import com.valsaria.landlordstudio.data.model.widget.PaymentAndExpenseAnalyticsWidgetType

@Composable
fun DashboardMetricsTiles(
    tilesViewModel: AnalyticsWidgetsViewModel,
    showProperties: (PaymentFilter) -> Unit,
    showExpenses: () -> Unit
) {
    val widgets = tilesViewModel.widgets
    // The handlers are set again on every recomposition by changing the widget objects themselves,
    // before MetricsTiles gets the same list.
    widgets.forEach { widget ->
        widget.onClick = when (widget.subject) {
            PaymentAndExpenseAnalyticsWidgetSubject.PAYMENT -> {
                {
                    showProperties(
                        when (widget.type) {
                            // Received payments go to the unfiltered All view rather than to a
                            // filter of their own.
                            PaymentAndExpenseAnalyticsWidgetType.RECEIVED -> PaymentFilter.All
                            PaymentAndExpenseAnalyticsWidgetType.PROCESSING -> PaymentFilter.Processing
                            PaymentAndExpenseAnalyticsWidgetType.UPCOMING -> PaymentFilter.Upcoming
                            PaymentAndExpenseAnalyticsWidgetType.OVERDUE -> PaymentFilter.Overdue
                        }
                    )
                }
            }

            PaymentAndExpenseAnalyticsWidgetSubject.EXPENSE -> showExpenses
        }
    }

    MetricsTiles(
        list = widgets,
        formEnabled = tilesViewModel.isLoading
    )
}
