package app.calendar

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.calendar.CalendarDateUtils.dayBackground
import app.calendar.CalendarDateUtils.squareLayout

/** Today's day is ringed in the text colour unless it is the selected day. */
fun dayBorder(isToday: Boolean, color: Color, isSelected: Boolean): BorderStroke =
    BorderStroke(1.dp, if (isToday && !isSelected) color else Color.Transparent)

/** The selected day is filled with the accent colour. */
fun Modifier.daySelectionModifier(isSelected: Boolean, color: Color): Modifier = dayBackground(isSelected, color)

/** The day number sits in a square, so its circle is round. */
fun Modifier.dayNumberModifier(): Modifier = squareLayout()

/** An event dot; [radius] is the day cell's size, the dot a twelfth of it, as the overflow mark. */
@Composable
fun Circle(radius: Dp, color: Color, modifier: Modifier) {
    Canvas(modifier.padding(horizontal = 1.dp).size(radius / 12)) { drawCircle(color) }
}
