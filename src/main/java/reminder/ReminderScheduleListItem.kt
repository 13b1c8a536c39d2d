package reminder

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleDto
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * One recurring reminder: category, how often, from when (and until when), with a delete button.
 */
@Composable
fun ReminderScheduleListItem(
    scheduleDto: ReminderScheduleDto,
    modifier: Modifier = Modifier,
    onDeleteClick: () -> Unit,
) {
    val dates = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
    Surface(modifier = modifier, shape = MaterialTheme.shapes.large, tonalElevation = 1.dp) {
        Row(Modifier.padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f).padding(vertical = 12.dp)) {
                Text(scheduleDto.category, style = MaterialTheme.typography.titleSmall)
                Text(
                    "${scheduleDto.frequency.displayName} from ${scheduleDto.startDate.format(dates)}" +
                        (scheduleDto.endDate?.let { " until ${it.format(dates)}" } ?: ""),
                    style = MaterialTheme.typography.bodySmall,
                )
                scheduleDto.notes?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
            IconButton(onClick = onDeleteClick) { Icon(Icons.Filled.Delete, contentDescription = "Delete") }
        }
    }
}
