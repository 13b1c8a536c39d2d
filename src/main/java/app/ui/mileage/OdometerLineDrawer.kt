/*
 * Draws a single brand-colored line from the top-right to the bottom-left corner of its drawing
 * area, giving the slash between the odometer fields.
 */
package app.ui.mileage

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import ui.theme.BrandPrimary

internal object OdometerLineDrawer : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) = with(canvas) {
        val width = size.width
        val height = size.height

        drawLine(
            color = BrandPrimary,
            start = Offset(x = width, y = 0f), // Top-right corner
            end = Offset(x = 0f, y = height), // Bottom-left corner
        )
    }
}
