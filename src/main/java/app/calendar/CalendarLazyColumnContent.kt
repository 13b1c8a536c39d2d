/*
 * Builds the calendar's lazy list: a header item, a subheader item, then for each date a sticky
 * header followed by that date's events, and finally a footer item. Events from propertyEvents are
 * grouped by their date and sorted ascending, so each date appears once however the source list is
 * ordered. Separate content classes build the header, subheader and event rows from the states,
 * view model and launchers passed in here, and the four launchers reach the per-event actions
 * unchanged.
 */
package app.calendar

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.onboarding.CalendarViewModel
import app.model.PropertyRecord
import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto

internal class CalendarLazyColumnContent(
    private val headerMutableState: MutableState<Boolean>,
    private val entries: ArrayList<PropertyRecord>,
    private val isListEnabled: State<Boolean>,
    private val headerState: State<*>,
    private val viewModel: CalendarViewModel,
    private val headerSecondMutableState: MutableState<*>,
    private val headerSecondState: State<*>,
    private val subheaderState: State<*>,
    private val subheaderSecondState: State<*>,
    private val subheaderThirdState: State<*>,
    private val subheaderFourthState: State<*>,
    private val subheaderFifthState: State<*>,
    private val propertyEvents: State<List<CalendarEventDto>>,
    private val onPropertyIdClick: (String) -> Unit,
    private val onSelect: ManagedActivityResultLauncher<CalendarSelection, *>,
    private val onPropertySelect: ManagedActivityResultLauncher<CalendarSelection, *>,
    private val onEventSelect: ManagedActivityResultLauncher<CalendarSelection, *>,
    private val onDefault: ManagedActivityResultLauncher<CalendarSelection, *>
) : Function1<LazyListScope, Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        // groupBy keeps the source order of events within each date, so one day's events stay in
        // the order propertyEvents lists them; an empty list yields no groups, leaving only
        // header, subheader and footer.
        val grouped = propertyEvents.value.groupBy { it.date }
        // Groups are sorted by their date alone, and the sort is stable.
        val groups = grouped.map { (date, list) -> date to list }.sortedWith(LocalDateComparator())
        scope.item {
            CalendarHeaderContent(
                headerMutableState,
                entries,
                isListEnabled,
                headerState,
                viewModel,
                headerSecondMutableState,
                headerSecondState
            ).invoke(this)
        }
        scope.item {
            CalendarSubheaderContent(
                subheaderState,
                subheaderSecondState,
                subheaderThirdState,
                subheaderFourthState,
                viewModel,
                subheaderFifthState
            ).invoke(this)
        }
        // One sticky date header per day, followed by that day's events
        for (group in groups) {
            scope.stickyHeader { StickyDateHeaderContent(group).invoke(this) }
            val items = group.second
            // The row count is the day's event count, and every key the key function produces is
            // null, because NullItemKeyFunction returns null for any item; no content type is
            // given.
            scope.items(items.size, null, ItemKeyFunction(NullItemKeyFunction, items)) { index ->
                EventItemContent(
                    items,
                    entries,
                    group,
                    onPropertyIdClick,
                    viewModel,
                    onSelect,
                    onPropertySelect,
                    onEventSelect,
                    isListEnabled,
                    onDefault
                ).invoke(this, index)
            }
        }
        // The footer always comes last, after every date group.
        scope.item(content = calendarListFooter)
    }
}
