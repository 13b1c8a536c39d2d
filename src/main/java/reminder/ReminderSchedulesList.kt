/*
 * Shows the reminder schedules from RemindersViewModel as a padded, full-size column with one item
 * per schedule. Tapping an item launches ReminderScheduleContract with a PropertyListAdapter built
 * from the editable flag, category id and schedule id, and whatever comes back makes the view
 * model reload schedules. Deleting asks the view model to remove the schedule and hides the item
 * at once.
 */
package reminder

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleDto
import app.intent.ReminderScheduleContract
import org.koin.androidx.compose.koinViewModel
import app.list.PropertyListAdapter
import app.onboarding.RemindersViewModel

@Composable
fun ReminderSchedulesList(
    categoryId: Int?,
    isEditable: Boolean
) {
    val vm = koinViewModel<RemindersViewModel>()
    // The initial value is an empty list, so no items render until getSchedules emits.
    val schedules by vm.getSchedules().collectAsState(listOf<ReminderScheduleDto>())

    // onResult ignores the returned value, so any finish of the launched screen triggers
    // loadSchedules.
    val launcher = rememberLauncherForActivityResult(
        ReminderScheduleContract(),
        onResult = {vm.loadSchedules()}
    )


    Column(modifier = Modifier
        .padding(24.dp)
        .fillMaxWidth()
        .fillMaxHeight()) {
        // Because remember is keyed on the schedule, a schedule that is not equal to the previous
        // one at this position starts visible again.
        schedules.forEach {schedule ->
            // Set once the schedule is deleted, which hides its item
            var expanded by remember(schedule) {mutableStateOf(false)}
            // Items appear with no enter animation, while hiding after a delete uses the default
            // exit animation.
            AnimatedVisibility(visible = !expanded, enter = EnterTransition.None) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // A null categoryId is passed on as the text "null", since toString is called
                    // on the nullable value.
                    ReminderScheduleListItem(
                        scheduleDto = schedule,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable (
                                onClick = {
                                    val scheduleId = schedule.id
                                    launcher.launch(
                                        PropertyListAdapter(
                                            isEditable,
                                            categoryId.toString(),
                                            scheduleId
                                        )
                                    )
                                }
                            ),
                        onDeleteClick = {
                            vm.deleteSchedule(schedule.id)
                            expanded = true
                        }
                    )
                    // The spacer sits inside the animated column, so it hides together with a
                    // deleted item.
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }
}
