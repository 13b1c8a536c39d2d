/*
 * Maps income amounts onto chart points and draws them as a positive/negative bar chart, using the
 * theme's income, expense and net colour pairs.
 */
package app.payment

import androidx.compose.runtime.Composable
import app.chart.PositiveAndNegativeDataPoint
import app.chart.PositiveNegativeBarGraphColors
import app.chart.positiveNegativeBarChart
import ui.theme.ColorTokens
import java.math.BigDecimal

/** Monthly income bars: one bar a label, value paired with its label index. */
@Composable
fun PaymentsChart(labels: List<String>, values: List<Pair<BigDecimal, Int>>) {
    val colors = PositiveNegativeBarGraphColors(
        ColorTokens.incomeColor(), ColorTokens.incomeFadedColor(),
        ColorTokens.expenseColor(), ColorTokens.expenseFadedColor(),
        ColorTokens.netColor(), ColorTokens.netFadedColor(),
    )
    // An index with no matching label gets an empty one instead of throwing; with three labels,
    // index 5 draws unlabelled.
    val data = values.map { (income, index) ->
        PositiveAndNegativeDataPoint(BigDecimal.ZERO, income, labels.getOrElse(index) { "" })
    }
    positiveNegativeBarChart(data, colors) {}
}
