/*
 * Renders an occupancy card that shows the tenanted and empty counts side by side, then a ring
 * chart with a percentage in its centre. The percentage is built only when both counts are
 * non-null, and it starts at zero. After one second, a launched effect sets a saved flag, which
 * changes the animation target so a slow spring counts up to the real rate. Because the flag
 * survives recreation through saved state, a restored screen shows the final rate at once instead
 * of replaying the climb.
 */
package app.cashflow

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chart.PieChart
import app.chart.PieGraphData
import app.chart.PieGraphSegment
import app.onboarding.OccupancyViewModel
import app.ui.theme.onSurface
import ui.theme.onSurfaceVariant
import ui.theme.primary
import ui.typography.bodyMedium
import ui.typography.displaySmall
import ui.typography.headlineLarge
import ui.typography.labelMedium
import ui.typography.labelSmall
import kotlinx.coroutines.delay

/**
 * Reads tenanted and empty from the view model on each recomposition and never writes back to it.
 */
@Composable
fun OccupancyDashboardWidget(viewModel: OccupancyViewModel) {
    Column(
        modifier = Modifier
    ) {
        WidgetSurface {
            Column(
                modifier = Modifier.padding(20.dp),
            ) {
                // Title
                Text(
                    text = "Occupancy",
                    style = bodyMedium.copy(color = onSurface),
                )

                Spacer(modifier = Modifier.height(22.dp))

                // Occupied / Empty counts
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Occupied
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "${viewModel.tenanted}",
                            style = headlineLarge.copy(color = primary),
                        )

                        Spacer(modifier = Modifier.width(12.dp))

                        Text(
                            text = "Tenanted",
                            style = labelMedium.copy(color = onSurfaceVariant),
                        )
                    }

                    // Empty
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "${viewModel.empty}",
                            style = headlineLarge,
                        )

                        Spacer(modifier = Modifier.width(12.dp))

                        Text(
                            text = "Empty",
                            style = labelMedium.copy(color = onSurfaceVariant),
                        )
                    }
                    // This weighted spacer splits the spare width equally with the weighted
                    // occupied row, so the empty group starts roughly halfway across instead of at
                    // the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                }

                Spacer(modifier = Modifier.height(20.dp))

                // Occupancy Rate Progress Circle
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Calculate occupancy rate percentage
                    val occupiedCount = viewModel.tenanted
                    val emptyCount = viewModel.empty

                    // The chart and percentage need both counts; while either is null, only the
                    // raw counts above are drawn.
                    if (occupiedCount != null && emptyCount != null) {
                        // Both counts are widened to Long before adding, matching the Long values
                        // the chart segment and total take; 3 tenanted and 1 empty give 4.
                        val totalCount = occupiedCount.toLong() + emptyCount.toLong()

                        // Saved across recreation, so the one-second wait and the climb from zero
                        // happen only the first time the card is shown.
                        val loaded = rememberSaveable { mutableStateOf(false) }

                        // The target stays 0 until the flag is set and there is at least one unit,
                        // which also avoids dividing by zero. With 3 of 4 occupied, the target
                        // becomes 75f; with 2 of 3, it is about 66.67f.
                        val animatedPercentage by animateFloatAsState(
                            targetValue =
                                if (loaded.value && totalCount > 0) {
                                    ((occupiedCount.toDouble() / totalCount) * 100).toFloat()
                                } else 0f,
                            animationSpec = spring(stiffness = 50f),
                        )

                        // Only the occupied count is passed as a segment; the empty count reaches
                        // the chart only through the total.
                        val chartData =
                            listOf(
                                PieGraphSegment(
                                    color = primary,
                                    label = "Occupied",
                                    value = occupiedCount.toLong(),
                                ),
                            )

                        PieChart(
                            data =
                                PieGraphData(
                                    graphName = "Occupancy rate",
                                    segments = chartData,
                                    total = totalCount,
                                    strokeWidth = 23.dp,
                                    startAngle = 90f,
                                    totalOf = { it.sum() },
                                ),
                            modifier = Modifier.size(169.dp),
                        )

                        // Text Inside
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // toInt truncates, so 66.67 shows as "66%" and the label steps through
                            // whole numbers while the spring runs.
                            Text(
                                text = "${animatedPercentage.toInt()}%",
                                style = displaySmall.copy(color = primary),
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                            Text(
                                text =
                                    "occupied",
                                style = labelSmall.copy(color = onSurfaceVariant),
                            )
                        }

                        // Start the animation after a short delay
                        LaunchedEffect(key1 = null) {
                            // With a constant key, this effect starts once when the block enters
                            // composition and is not restarted by recomposition; it is cancelled
                            // if the block leaves, for instance when a count turns null.
                            delay(1000)
                            // Setting the flag changes the target above, so the spring starts
                            // moving from 0 toward the real rate.
                            loaded.value = true
                        }
                    }
                }
            }
        }
    }
}
