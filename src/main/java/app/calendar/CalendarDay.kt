/*
 * Draws one calendar day cell: the day number in a circular box, then a row of coloured event
 * markers. Events are narrowed to this date, cut to one per colour, sorted by priority and split
 * into shown and overflow lists. Those lists decide whether the row holds up to three circles, two
 * circles and an overflow icon, or a gray placeholder. Selected and today states come from
 * comparing the date with selectedDate and the system date, and a click hands the date and events
 * to onDayClick.
 */
package app.calendar

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz

import java.time.LocalDate

@Composable
fun CalendarDay(
    date: LocalDate,
    calendarColors: CalendarColor,
    onDayClick: (LocalDate, List<CalendarEventDto>) -> Unit,
    modifier: Modifier = Modifier,
    selectedDate: LocalDate?,
    events: List<CalendarEventDto> = emptyList(),
) {
    val isSelected = selectedDate == date
    // The system date is read on each recomposition, so the today state only changes when the cell
    // recomposes.
    val isToday = LocalDate.now() == date

    // One event per colour, by priority; the first three are shown, the rest are overflow
    val eventCircles = remember(events, date) {
        // distinctBy runs before the sort, so each colour keeps its first event in list order, not
        // its highest-priority one; five colours give three shown and two overflow events.
        events.filter {
            it.date == date
        }.distinctBy { it.eventTypeEnum.color }
            .sortedBy { it.eventTypeEnum.displayPriority }
            .withIndex()
            .partition { it.index < 3 }
            .let {
                it.first.map { event -> event.value } to it.second.map { event -> event.value }
            }
    }

    // The clip comes before clickable so the touch ripple stays inside the circle; defaultMinSize
    // keeps the cell at least 56dp wide.
    Column(
        modifier = modifier
            .clip(CircleShape)
            .clickable {
                // Passes the whole events list received, not only the events filtered to this
                // date.
                onDayClick(date, events)
            }
            .wrapContentHeight()
            .defaultMinSize(minWidth = 56.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(4.dp))
        // The outline stroke comes from dayBorder, given the today flag, header colour and
        // selection flag.
        Box(
            modifier = Modifier
                .border(dayBorder(isToday, calendarColors.headerTextColor, isSelected), CircleShape)
                .daySelectionModifier(isSelected, calendarColors.dayBackgroundColor)
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = date.dayOfMonth.toString(),
                textAlign = TextAlign.Center,
                fontSize = 16.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                color = when {
                    isSelected -> calendarColors.backgroundColor
                    else -> calendarColors.headerTextColor
                },
                modifier = Modifier.wrapContentHeight().dayNumberModifier().padding(4.dp)
            )
        }
        Spacer(modifier = Modifier.height(4.dp))

        // Four colours give three shown and one overflow event, so two circles plus the icon fill
        // three slots; exactly three colours show three circles and no icon.
        Row {
            // One slot is left for the overflow icon when there are more events
            eventCircles.first.take(if (eventCircles.second.isEmpty()) 3 else 2).forEachIndexed { _, event ->
                Row {
                    Circle(radius = 56.dp, color = event.eventTypeEnum.color, modifier = Modifier)
                }
            }
            eventCircles.second.takeIf { it.isNotEmpty() }?.let {
                // The icon is 56dp divided by 12, about 4.67dp, with 1dp padding on each side.
                Icon(
                    painter = rememberVectorPainter(Icons.Default.MoreHoriz),
                    contentDescription = "More",
                    modifier = Modifier
                        .padding(horizontal = 1.dp)
                        .size(56.dp / 12),
                    tint = calendarColors.headerTextColor
                )
            }
            // first is empty only when no event matches this date, because partition fills it
            // before second; then one light-gray circle stands in for the markers.
            if (eventCircles.first.isEmpty()) {
                Row {
                    Circle(radius = 41.dp, color = Color.LightGray, modifier = Modifier)
                }
            }

        }

        Spacer(modifier = Modifier.height(4.dp))
    }
}
