/*
 * Provides calendar helpers: two Modifier extensions that make content square and put a circle
 * fill behind it, and week-order functions built on the default locale. indexFromWeekStart depends
 * on orderedWeekDays, which calls getDefaultFirstDayOfWeek on every call, so a change of default
 * locale shows up at the next call.
 */
package app.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Locale
import kotlin.math.max

object CalendarDateUtils {
    // Lays the content out in a square sized to its larger side, centered
    fun Modifier.squareLayout(): Modifier =
        this.layout { measurable, constraints ->
            val placeable = measurable.measure(constraints);

            val intrinsicHeight = placeable.height
            val intrinsicWidth = placeable.width

            val length = max(intrinsicHeight, intrinsicWidth)

            layout(length, length) {
                // Example: width 40 and height 24 give length 40, so the content is placed at (0,
                // 8).
                placeable.placeRelative((length - intrinsicWidth) / 2, (length - intrinsicHeight) / 2)
            }
        };

    fun Modifier.dayBackground(
        isSelected: Boolean,
        customColor: Color
    ): Modifier {
        val color = if (isSelected) customColor else Color.Transparent;
        // apply to modifer
        return then(Modifier.background(color, CircleShape));
    }

    fun indexFromWeekStart(firstDayOfMonth: DayOfWeek): Int {
        val ordered = orderedWeekDays()
        return ordered.indexOf(firstDayOfMonth);
    }

    fun getDefaultFirstDayOfWeek(): DayOfWeek {
        return WeekFields.of(Locale.getDefault()).firstDayOfWeek
    }

    fun orderedWeekDays(): Array<DayOfWeek> {
        val daysOfWeek = DayOfWeek.values();
        val firstDay = getDefaultFirstDayOfWeek();
        val startIndex = daysOfWeek.indexOf(firstDay);

        // Example: with Sunday first, startIndex is 6, giving Sunday followed by Monday through
        // Saturday; indexFromWeekStart then maps Wednesday to 3.
        return daysOfWeek.copyOfRange(startIndex, daysOfWeek.size) + daysOfWeek.copyOfRange(0, startIndex);
    }
}
