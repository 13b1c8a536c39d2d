/*
 * Renders a vertically scrollable maintenance-request form built from four animated slots and a
 * single description tab. Each slot calls request.isRequiredFieldsMissing() and shows its ifTrue
 * composable when that returns true, otherwise its ifFalse one. The spacing before the last slot
 * follows the same condition. One scroll state is shared by the outer column and the tab area.
 */
package ui.form

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.animation.shake.animatedIf
import viewmodel.MaintenanceRequestViewModel

internal class MaintenanceRequestBoxContent(
    private val request: MaintenanceRequestViewModel,
) {
    @Composable
    operator fun invoke(
        boxWithConstraintsScope: BoxWithConstraintsScope,
    ) {
        // Remembered across recompositions, so the scroll position survives when slots swap. The
        // same instance is passed to ContentTabs below, so both work from one scroll position.
        val scrollState = rememberScrollState()

        Column(
            modifier = Modifier.verticalScroll(scrollState),
        ) {
            // Only the four switchable sections get the 16 dp inset. The tab column sits outside
            // this block so it can fill the full width.
            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp)) {
                // Every slot re-reads the same condition, so all four switch together when the
                // view model's answer changes.
                animatedIf(
                    condition = request.isRequiredFieldsMissing(),
                    enableAnimation = true,
                    ifFalse = { HeaderContent(request) },
                    ifTrue = { ItemSelectorContent(request) },
                )

                Spacer(modifier = Modifier.height(12.dp))

                animatedIf(
                    condition = request.isRequiredFieldsMissing(),
                    enableAnimation = true,
                    ifFalse = { MaintenanceTitleContent(request) },
                    ifTrue = { MaintenanceTitleField(request) },
                )

                Spacer(modifier = Modifier.height(12.dp))

                // The row centers whichever section is shown on the vertical axis.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    animatedIf(
                        condition = request.isRequiredFieldsMissing(),
                        enableAnimation = true,
                        ifFalse = { MaintenanceDetailsSection(request) },
                        ifTrue = { MaintenanceDatesAndStatusContent(request) },
                    )
                }

                // The gap before the priority slot is 12 dp when fields are missing and 23 dp
                // otherwise.
                if (request.isRequiredFieldsMissing()) {
                    Spacer(modifier = Modifier.height(12.dp))
                } else {
                    Spacer(modifier = Modifier.height(23.dp))
                }

                animatedIf(
                    condition = request.isRequiredFieldsMissing(),
                    enableAnimation = true,
                    ifFalse = { MaintenancePriorityLabelContent(request) },
                    ifTrue = { MaintenancePriorityHeaderContent(request) },
                )
            }

            // A one-element list yields exactly one tab. Each label maps to a TabItem whose
            // content is DescriptionContent, whatever the label says.
            val descriptionLabels = listOf("Description")

            Column(modifier = Modifier.fillMaxWidth()) {
                ContentTabs(
                    tabLabels =
                        descriptionLabels.map { label ->
                            TabItem(
                                content = { DescriptionContent(request) },
                                title = label,
                            )
                        },
                    scrollState = scrollState,
                )
            }
        }
    }
}
