/*
 * Groups the three colours a calendar day cell draws with.
 */
package app.calendar

import androidx.compose.ui.graphics.Color

data class CalendarColor(
    val backgroundColor: Color,
    val dayBackgroundColor: Color,
    val headerTextColor: Color
)
