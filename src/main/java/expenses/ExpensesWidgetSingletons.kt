/*
 * Shows an expenses summary widget built from two shared composable lambdas. ExpensesBody gets a
 * DashboardViewModel from Koin and reads its date range. Once both dates are known, it asks the
 * view model to load expense analytics. It turns the breakdown flow into colored donut-chart
 * entries with a tappable legend, where chart and legend share one selected-slice state. Below
 * them it adds a row for each non-zero overdue, paid, processing or upcoming amount. ValueButton
 * draws the date-range trigger, and expensesItem and expensesScreen hand back these same lambdas.
 */
package expenses

import P.I_2
import P.f_2
import P.p_2
import P.r_2
import P.x0_2
import android.animation.ArgbEvaluator
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import app.chart.PieChart
import app.chart.PieGraphData
import chart.PieGraphEntry
import com.valsaria.landlordstudio.data.model.locale.formatCurrency
import app.onboarding.DashboardViewModel
import datepicker.DateRangePicker
import ui.form.ColoredDot
import ui.form.TextViewButtonAction
import java.math.BigDecimal
import java.time.LocalDate
import org.koin.androidx.compose.koinViewModel
import ui.theme.AccentColor
import ui.theme.ErrorColor
import ui.theme.HighlightColor
import ui.theme.InfoColor
import ui.theme.NeutralColor
import ui.theme.PrimaryColor
import ui.theme.PrimaryTextColor
import ui.theme.SecondaryColor
import ui.theme.SecondaryTextColor
import ui.theme.SuccessColor
import ui.theme.TertiaryColor
import ui.typography.HeadingStyle
import ui.typography.LegendSelectedStyle
import ui.typography.LegendStyle
import app.cashflow.WidgetSurface

object ExpensesWidgetSingletons {

    /**
     * Draws the given text as a 25dp tall button that is only as wide as its content. Its lambda
     * type matches the button parameter of DateRangePicker, so the body below passes this same
     * value there.
     */
    val ValueButton: @Composable (value: String, onClick: () -> Unit) -> Unit = { value, onClick ->
        TextViewButtonAction(
            onClick = { onClick() },
            text = value,
            icon = I_2.a(Icons.Default),
            modifier = Modifier.height(25.dp).wrapContentWidth()
        )
    }

    /**
     * Returns the stored ValueButton lambda itself rather than building a new one, so every caller
     * gets the same composable.
     */
    fun expensesItem() = ValueButton

    /**
     * Body of the widget. All of its state comes from the view model flows plus one local
     * selected-slice index that the chart and the legend both read and write.
     */
    @OptIn(ExperimentalLayoutApi::class)
    val ExpensesBody: @Composable () -> Unit = {
        val viewModel: DashboardViewModel = koinViewModel()

        val startDate by viewModel.startDate.collectAsState(null)
        val endDate by viewModel.endDate.collectAsState(null)

        LaunchedEffect(startDate, endDate) {
            // Both dates are null until their flows emit, because null is the initial value given
            // to collectAsState, so nothing loads until both are known. The effect restarts
            // whenever either date changes, so picking a new range reloads the analytics for it.
            // The !! operators are needed because delegated properties cannot be smart cast.
            if (startDate != null && endDate != null) {
                viewModel.loadExpenseAnalytics(startDate!!, endDate!!)
            }
        }

        // Palette the breakdown slices cycle through by index
        val chartColors = remember {
            // ArgbEvaluator at fraction 0.25 gives a color a quarter of the way from the first
            // argument to the second. The first and last entries are therefore tints that are not
            // plain theme colors. remember builds the list once and keeps it across
            // recompositions.
            listOf(
                Color(ArgbEvaluator().evaluate(0.25f, AccentColor.toArgb(), HighlightColor.toArgb()) as Int),
                PrimaryColor,
                SecondaryColor,
                TertiaryColor,
                InfoColor,
                HighlightColor,
                SuccessColor,
                Color(ArgbEvaluator().evaluate(0.25f, NeutralColor.toArgb(), SecondaryColor.toArgb()) as Int)
            )
        }

        val breakdowns by viewModel.expenseBreakdownData.collectAsState(null)
        val expenseAnalytics by viewModel.expenseAnalytics.collectAsState(null)

        val entries = remember(breakdowns) {
            // index % size always falls within the eight colors, so getOrNull always finds one and
            // no breakdown is dropped. For example, the ninth breakdown (index 8) wraps back to
            // the first color. Entries are rebuilt only when breakdowns changes, and they stay
            // null while breakdowns is null.
            breakdowns?.mapIndexedNotNull { index, breakdown ->
                chartColors.getOrNull(index % chartColors.size)?.let { color ->
                    PieGraphEntry(color, breakdown.category, breakdown.totalAmount)
                }
            }
        }

        var selectedSlice by remember { mutableStateOf<Int?>(null) }

        Column {
            WidgetSurface {
                Column(
                    modifier = Modifier.padding(20.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // weight(1f) gives the title all the width the picker does not use, which
                        // pushes the picker to the end of the row.
                        Text(
                            text = "Expense breakdown",
                            modifier = Modifier.weight(1f),
                            style = HeadingStyle.copy(color = PrimaryTextColor)
                        )
                        // Every date change clears the selected slice, so a highlighted index
                        // never carries over onto a new range's entries. A range is saved through
                        // saveDateRange only when it has an end date. A range with a null end only
                        // clears the selection.
                        DateRangePicker(
                            startDate = startDate,
                            endDate = endDate,
                            onStartDateSelected = { selectedSlice = null },
                            onEndDateSelected = { selectedSlice = null },
                            onRangeSelected = { start: LocalDate, end: LocalDate? -> selectedSlice = null; end?.let { viewModel.saveDateRange(start to it) } },
                            button = ValueButton
                        )
                    }

                    Spacer(modifier = Modifier.height(22.dp))

                    // Animates between states of expenseAnalytics, and the content lambda gets the
                    // state being shown as dto.
                    AnimatedContent(
                        targetState = expenseAnalytics,
                        label = "Loading expenses"
                    ) { dto ->
                        Column {
                            // With no analytics, neither the chart nor the amount rows appear.
                            if (dto != null) {
                                // The chart and legend need at least one entry. A null or empty
                                // list skips both, while the amount rows below still render.
                                entries?.takeIf { it.isNotEmpty() }?.let { nonEmptyEntries ->
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // The sum folds from BigDecimal.ZERO, so an empty list
                                        // totals zero. Taps on the chart write selectedSlice, the
                                        // same state the legend reads, and the Box centers the
                                        // chart at 70% of the width.
                                        PieChart(
                                            data = PieGraphData(
                                                xAxisTitle = "Expenses",
                                                strokeWidth = 24.dp,
                                                data = nonEmptyEntries,
                                                isDonut = true,
                                                sumAmounts = { list -> list.fold(BigDecimal.ZERO) { a, b -> a + b } },
                                                formatAmount = { amount -> amount.formatCurrency() }
                                            ),
                                            modifier = Modifier.fillMaxWidth(0.7f),
                                            selectedIndex = selectedSlice,
                                            onSelectedIndexChanged = { selectedSlice = it }
                                        )
                                    }

                                    Spacer(modifier = Modifier.height(8.dp))

                                    // Lays out at most three legend items per row, centered. For
                                    // example, five entries give a row of three and then a row of
                                    // two.
                                    FlowRow(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalArrangement = Arrangement.Center,
                                        maxItemsInEachRow = 3
                                    ) {
                                        // Legend indices match chart indices because both walk
                                        // nonEmptyEntries in the same order.
                                        nonEmptyEntries.forEachIndexed { index, entry ->
                                            Row(
                                                modifier = Modifier
                                                    // Tapping a legend item toggles the selection of its slice
                                                    .clickable {
                                                        // Tapping the selected item clears the selection,
                                                        // and tapping any other item selects it. For
                                                        // example, with slice 2 selected, tapping item 2
                                                        // sets null and tapping item 0 sets 0.
                                                        selectedSlice = if (selectedSlice == null || selectedSlice != index) index else null
                                                    }
                                                    .then(
                                                        if (selectedSlice == null || selectedSlice != index) {
                                                            Modifier
                                                        } else {
                                                            Modifier.border(BorderStroke(1.dp, entry.color), MaterialTheme.shapes.medium)
                                                        }
                                                    )
                                                    .padding(4.dp),
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                // The selected item's dot grows from 10dp to 12dp.
                                                ColoredDot(
                                                    color = entry.color,
                                                    size = (if (selectedSlice == null || selectedSlice != index) 10 else 12).dp
                                                )
                                                Spacer(Modifier.width(5.dp))
                                                // The label is uppercased and kept to one line. When
                                                // its slice is selected it switches to the slice
                                                // color and the selected legend style.
                                                Text(
                                                    text = entry.label.uppercase(),
                                                    color = if (selectedSlice == null || selectedSlice != index) {
                                                        SecondaryTextColor
                                                    } else {
                                                        entry.color
                                                    },
                                                    maxLines = 1,
                                                    style = if (selectedSlice == null || selectedSlice != index) {
                                                        LegendStyle
                                                    } else {
                                                        LegendSelectedStyle
                                                    }
                                                )
                                            }
                                        }
                                    }
                                }

                                // A null amount skips the row. compareTo is used instead of equals
                                // because BigDecimal.equals also compares scale, so 0.00 would not
                                // equal ZERO, while compareTo treats them as equal and hides the
                                // row.
                                dto.amountOverdue?.let { compareValue ->
                                    if(compareValue.compareTo(BigDecimal.ZERO) != 0) {
                                        // The spacer sits inside the check, so a hidden row leaves
                                        // no gap behind.
                                        Spacer(modifier = Modifier.height(height = 12.dp))
                                        PieGraphSegment(
                                            PieGraphSegmentData(
                                                title = "Overdue",
                                                amount = compareValue.formatCurrency(),
                                                icon = f_2.a(Icons.Default),
                                                color = ErrorColor
                                            )
                                        )
                                    }
                                }

                                // The paid row follows the same rule, so a null or zero amount
                                // hides it.
                                dto.amountPaid?.let { compareValue ->
                                    if(compareValue.compareTo(BigDecimal.ZERO) != 0) {
                                        Spacer(modifier = Modifier.height(height = 12.dp))
                                        PieGraphSegment(
                                            PieGraphSegmentData(
                                                title = "Paid",
                                                amount = compareValue.formatCurrency(),
                                                icon = r_2.a(Icons.Default),
                                                color = SuccessColor
                                            )
                                        )
                                    }
                                }

                                // The processing row follows the same null and zero rule and uses
                                // the same color as the paid row.
                                dto.amountProcessing?.let { compareValue ->
                                    if(compareValue.compareTo(BigDecimal.ZERO) != 0) {
                                        Spacer(modifier = Modifier.height(height = 12.dp))
                                        PieGraphSegment(
                                            PieGraphSegmentData(
                                                title = "Processing",
                                                amount = compareValue.formatCurrency(),
                                                icon = x0_2.a(Icons.Default),
                                                color = SuccessColor
                                            )
                                        )
                                    }
                                }

                                // No color is passed for the upcoming row, so the default color
                                // declared by PieGraphSegmentData applies.
                                dto.amountUpcoming?.let { compareValue ->
                                    if(compareValue.compareTo(BigDecimal.ZERO) != 0) {
                                        Spacer(modifier = Modifier.height(height = 12.dp))
                                        PieGraphSegment(
                                            PieGraphSegmentData(
                                                title = "Upcoming",
                                                amount = compareValue.formatCurrency(),
                                                icon = p_2.a(Icons.Default)
                                            )
                                        )
                                    }
                                }
                            }

                            // The spinner shows while the analytics flow still holds its initial
                            // null, under any chart or rows from the animated state.
                            if (expenseAnalytics == null) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the stored ExpensesBody lambda itself, the same instance on every call.
     */
    fun expensesScreen() = ExpensesBody
}
