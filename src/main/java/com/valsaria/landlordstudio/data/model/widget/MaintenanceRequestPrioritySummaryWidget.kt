/*
 * Summary card model for the maintenance requests under one priority, implementing SummaryWidget
 * so a card can ask it for a background brush, an emoji, two text lines, a headline count and a
 * click action. The background is composable because it reads the current screen density to turn
 * the card's dp size into pixels for the gradient. Every text value is recomputed on each read
 * from the priority and the request list.
 */
package com.valsaria.landlordstudio.data.model.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import com.valsaria.landlordstudio.data.model.maintenanceRequest.OrderedMaintenanceRequest

import ui.theme.Gradients

data class MaintenanceRequestPrioritySummaryWidget(
    val priority: MaintenanceRequestPriority?,
    val maintenanceRequests: List<OrderedMaintenanceRequest>,
) : SummaryWidget {
    @Composable
    override fun getBackground(width: Dp, height: Dp): Brush {
        val density = LocalDensity.current
        val widthPx = with(density) { width.toPx() }
        val heightPx = with(density) { height.toPx() }

        return when (priority) {
            // A missing priority is drawn with the same gradient as Low.
            MaintenanceRequestPriority.Low, null -> Gradients.lowGradient(heightPx, widthPx)
            MaintenanceRequestPriority.Medium -> Gradients.mediumGradient(heightPx, widthPx)
            MaintenanceRequestPriority.High -> Gradients.highGradient(heightPx, widthPx)
            MaintenanceRequestPriority.Urgent -> Gradients.urgentGradient(heightPx, widthPx)
        }
    }

    override val emoji get() = priority?.emoji ?: ""

    /**
     * High gives "HIGH\nPRIORITY"; a null priority gives an empty string, as emoji does.
     */
    override val description get() = priority?.name?.uppercase()?.let { "$it\nPRIORITY" } ?: ""

    override val subTitle get() = "${maintenanceRequests.filter { it.status == MaintenanceRequestStatus.ToDo }.size} NEW"

    override val value get() = maintenanceRequests.size.toString()

    /**
     * Declared in the body, so it takes no part in the data class's equals, hashCode or copy.
     */
    override var onClick: (() -> Unit)? = null
}
