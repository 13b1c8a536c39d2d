/*
 * Outlines a triangle that fills its bounds, with the apex at the top center and the base along
 * the bottom edge. For a 20 by 10 box, the points are (10,0), (20,10) and (0,10).
 */
package app.ui.component

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TriangleShape : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val trianglePath = Path().apply {
            moveTo(size.width / 2f, 0f)         // Top point
            lineTo(size.width, size.height)  // Bottom right
            lineTo(0f, size.height)          // Bottom left
        }
        // A generic path outline is needed because the shape is neither a rectangle nor a rounded
        // rectangle.
        return Outline.Generic(trianglePath)
    }
}
