/*
 * Draws a cashflow card with a title row and date range picker, three columns for income, expenses
 * and net, and a positive/negative bar chart underneath. Every figure comes from view model flows,
 * which are collected as Compose state and start as null until their first emission. Tapping a bar
 * stores it in local state, and the columns then show that bar's figures and its title instead of
 * the range totals. Any change made in the date picker clears that selection. A finished range is
 * passed upward through updateDateRange, and the widget never writes to the view model itself.
 */
package app.cashflow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chart.PositiveAndNegativeDataPoint
import app.chart.PositiveNegativeBarGraphColors
import app.chart.positiveNegativeBarChart
import app.landlord.ui.AppUtils
import app.onboarding.CashflowWidgetViewModel
import app.ui.datepicker.DateRangePicker
import ui.form.ColoredDot
import ui.theme.ColorTokens
import ui.typography.amountTextStyle
import ui.typography.captionTextStyle
import ui.typography.labelTextStyle
import ui.typography.widgetTitleTextStyle
import java.time.LocalDate

/**
 * Takes a view model that supplies dates, totals and chart data, and a callback that receives each
 * completed start and end date pair chosen in the picker.
 */
@Composable
fun CashflowWidget(cashFlowWidgetViewModel: CashflowWidgetViewModel, updateDateRange: (Pair<LocalDate, LocalDate>) -> Unit) {
    // Bar picked in the chart; while set, its figures replace the range totals
    var selectedDataPoint by remember { mutableStateOf<PositiveAndNegativeDataPoint?>(null) }
    // Rebuilt on every recomposition and shared by the dots and the chart. Each getter below is
    // passed whether a bar is selected, so the dot colours change between the totals view and the
    // selected-bar view.
    val graphColors =
        PositiveNegativeBarGraphColors(
            ColorTokens.incomeColor(),
            ColorTokens.incomeFadedColor(),
            ColorTokens.expenseColor(),
            ColorTokens.expenseFadedColor(),
            ColorTokens.netColor(),
            ColorTokens.netFadedColor(),
        )

    // The picker receives null for both dates until these flows emit for the first time.
    val startDate by cashFlowWidgetViewModel.startDate.collectAsState(null)
    val endDate by cashFlowWidgetViewModel.endDate.collectAsState(null)

    Column {
        Spacer(modifier = Modifier.Companion.height(16.dp))

        WidgetSurface {
            Column(
                modifier = Modifier.padding(20.dp).wrapContentHeight(),
            ) {
                Row {
                    Text(
                        "Cashflow",
                        style = widgetTitleTextStyle.copy(color = ColorTokens.textPrimary()),
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // All three picker callbacks clear the selected bar, so the columns go back to
                    // the range totals instead of keeping a bar's figures from the previous range.
                    DateRangePicker(
                        startDate = startDate,
                        endDate = endDate,
                        resetToDefaultStartDate = { selectedDataPoint = null },
                        resetToDefaultEndDate = { selectedDataPoint = null },
                        newDateRange = { start, end ->
                            selectedDataPoint = null

                            end?.let {
                                // The range is forwarded only when an end date exists. A pick with
                                // only a start date, or either reset, still clears the selection
                                // but calls nothing upstream.
                                updateDateRange(Pair(start, it))
                            }
                        },
                        { Icon(Icons.Filled.DateRange, contentDescription = null) },
                    )
                }

                Spacer(modifier = Modifier.height(42.dp))

                // These are collected inside the card's column, so each emission recomposes this
                // part of the card. Until a flow emits, null is what gets passed to the formatter.
                val totalIncome by cashFlowWidgetViewModel.income.collectAsState(null)
                val totalExpenses by cashFlowWidgetViewModel.expenses.collectAsState(null)
                val netProfit by cashFlowWidgetViewModel.netProfit.collectAsState(null)

                // Intrinsic minimum height caps the row at its tallest column, so the
                // fillMaxHeight dividers stretch only that far instead of over the whole available
                // height.
                Row(
                    modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // With a bar selected whose positive value is 1200, this shows 1200 in
                        // place of totalIncome. With no selection, it shows the collected total.
                        Text(
                            text =
                                AppUtils.formatCurrencyNoDP(
                                    selectedDataPoint?.positive ?: totalIncome,
                                    false,
                                ),
                            style = amountTextStyle.copy(color = ColorTokens.textPrimary()),
                        )
                        Spacer(modifier = Modifier.height(6.dp))

                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Uses the same colour source as the chart, so the dot matches the
                            // income bars in the current view.
                            ColoredDot(graphColors.getPositiveColor(selectedDataPoint != null))

                            Spacer(modifier = Modifier.width(5.dp))

                            Text(
                                "INCOME",
                                style = labelTextStyle.copy(color = ColorTokens.textSecondary()),
                            )
                        }

                        Spacer(modifier = Modifier.height(4.dp))

                        // When nothing is selected, an empty caption is still placed, so the slot
                        // stays in the layout.
                        Text(
                            text = selectedDataPoint?.title ?: "",
                            style = captionTextStyle,
                        )
                    }

                    // The width is fixed at 1dp, while the height comes from the intrinsic row
                    // height set above.
                    Divider(modifier = Modifier.fillMaxHeight().width(1.dp))

                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Same fallback as income: the selected bar's negative value, otherwise
                        // the expense total for the range.
                        Text(
                            text =
                                AppUtils.formatCurrencyNoDP(
                                    selectedDataPoint?.negative ?: totalExpenses,
                                    false,
                                ),
                            style = amountTextStyle.copy(color = ColorTokens.textPrimary()),
                        )
                        Spacer(modifier = Modifier.height(6.dp))

                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The expense dot changes colour with the selection in the same way as
                            // the income dot.
                            ColoredDot(graphColors.getNegativeColor(selectedDataPoint != null))

                            Spacer(modifier = Modifier.width(5.dp))

                            Text(
                                "EXPENSES",
                                style = labelTextStyle.copy(color = ColorTokens.textSecondary()),
                            )
                        }

                        Spacer(modifier = Modifier.height(4.dp))

                        Text(
                            text = selectedDataPoint?.title ?: "",
                            style = captionTextStyle,
                        )
                    }

                    Divider(modifier = Modifier.fillMaxHeight().width(1.dp))

                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // For a selected bar, net is worked out here, for example positive 1200
                        // minus negative 450 gives 750. With no selection, the view model's
                        // netProfit is shown as it is, not income minus expenses computed in this
                        // widget.
                        Text(
                            text =
                                AppUtils.formatCurrencyNoDP(
                                    selectedDataPoint?.let { it.positive - it.negative } ?: netProfit,
                                    false,
                                ),
                            style = amountTextStyle.copy(color = ColorTokens.textPrimary()),
                        )
                        Spacer(modifier = Modifier.height(6.dp))

                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Net has its own dot colour getter, separate from the positive and
                            // negative colours.
                            ColoredDot(graphColors.getNetDotColor(selectedDataPoint != null))

                            Spacer(modifier = Modifier.width(5.dp))

                            Text(
                                "NET",
                                style = labelTextStyle.copy(color = ColorTokens.textSecondary()),
                            )
                        }

                        Spacer(modifier = Modifier.height(4.dp))

                        // Each of the three columns repeats the selected bar's title, so each
                        // figure is labelled with its period.
                        Text(
                            text = selectedDataPoint?.title ?: "",
                            style = captionTextStyle,
                        )
                    }
                }

                // Separates the summary columns from the chart.
                Spacer(modifier = Modifier.height(20.dp))

                // The chart is drawn only once graphData has emitted a non-null value. Its tap
                // callback is the only place that sets a bar selection, and the picker callbacks
                // are the only places that clear it.
                val graphData by cashFlowWidgetViewModel.graphData.collectAsState(null)
                graphData?.let { dataPoints ->
                    positiveNegativeBarChart(dataPoints, graphColors) { selectedDataPoint = it }
                }
            }
        }
    }
}
