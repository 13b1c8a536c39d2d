/*
 * Renders the sticky header for one date group as a full-width white Surface wrapping
 * DateLabelContent.
 */
package app.calendar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto
import java.time.LocalDate

internal class StickyDateHeaderContent(
    private val group: Pair<LocalDate, List<CalendarEventDto>>
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // The opaque white background stops event rows from showing through while the header is
        // pinned over them as the list scrolls.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = Color.White
        ) {
            DateLabelContent(group).invoke()
        }
    }
}
