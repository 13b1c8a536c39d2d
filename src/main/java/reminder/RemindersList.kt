/*
 * Shows reminders grouped into collapsible sections, one per ReminderDisplayStatus. Reminders come
 * from RemindersViewModel as a flow collected into Compose state. Tapping a row opens it through
 * ReminderByIdContract, and returning from it reloads the list. Deleting or completing a row calls
 * the view model and hides the row locally at once. Every status gets a header, even one with no
 * reminders.
 */
package reminder

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.intent.ReminderByIdContract
import app.onboarding.PropertiesViewModel
import app.onboarding.RemindersViewModel
import app.ui.reporting.CategoryHeader
import ui.typography.bodyTextStyle
import com.valsaria.landlordstudio.data.model.reminders.ReminderDisplayStatus
import com.valsaria.landlordstudio.data.model.reminders.getCategoryHeader
import org.koin.androidx.compose.koinViewModel
import app.list.PropertyListAdapter

@Composable
fun RemindersList(
    thingId: Int?,
    isHousehold: Boolean
) {
    val viewModel = koinViewModel<RemindersViewModel>()
    // The initial empty list groups to an empty map, so the first frame shows every section with
    // its empty message until the flow emits.
    val reminders = viewModel.getReminders().collectAsState(initial = listOf())
    val reminderLauncher =
        rememberLauncherForActivityResult(ReminderByIdContract()) { viewModel.loadReminders() }
    val hasProperties = viewModel.getPropertySummaries().collectAsState()
    val propertiesViewModel = koinViewModel<PropertiesViewModel>()

    // Keyed on Unit, so properties load once when this enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        propertiesViewModel.loadProperties()
    }
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
    ) {
        val displayStatusList = reminders.value.groupBy { it.displayStatus }
        // Statuses without any reminders map to null so that an empty message is shown for them
        val emptyStatusList =
            ReminderDisplayStatus.values().filter { !displayStatusList.containsKey(it) }
                .associateWith { null }
        // The two maps have disjoint keys, so nothing is overwritten. For example, if reminders
        // exist for only two statuses, every other status maps to null.
        val allReminders = displayStatusList + emptyStatusList

        // Sections follow the enum's declaration order rather than the order groups were met, and
        // each group is sorted by ascending dueAt. Because every status is always present in this
        // fixed order, each remembered value below stays with the same status across
        // recompositions.
        allReminders.map { it.key to it.value?.sortedBy { it.dueAt } }.sortedBy { it.first.ordinal }
            .forEach { (displayStatus, reminders) ->
                val displayExpanded =
                    remember { mutableStateOf(displayStatus != ReminderDisplayStatus.Complete) }
                // This is computed once per section slot and is also reused for the empty message
                // text.
                val categoryHeader = remember { displayStatus.getCategoryHeader() }
                // The callback stores the new expanded flag. Every section starts expanded except
                // Complete.
                CategoryHeader(
                    {
                        displayExpanded.value = it
                    },
                    displayExpanded.value,
                    categoryHeader,
                    Modifier.fillMaxWidth(),
                    hasProperties.value
                )
                AnimatedVisibility(visible = displayExpanded.value) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // A null list means the status had no reminders. forEach returns Unit for
                        // a non-null list, so the elvis Text appears only for empty sections.
                        reminders?.forEach {
                            // These flags reset whenever the reminder object at this position
                            // changes. They hide the row right away, without waiting for the view
                            // model to emit a new list.
                            val deletedState = remember(it) { mutableStateOf(false) }
                            val completedState = remember(it) { mutableStateOf(false) }
                            // With no enter transition, rows appear instantly and only their
                            // removal animates.
                            AnimatedVisibility(
                                visible = !deletedState.value && !completedState.value,
                                enter = EnterTransition.None
                            ) {
                                Column {
                                    RemindersListItem(
                                        reminderDto = it,
                                        Modifier.fillMaxWidth().clickable {
                                            reminderLauncher.launch(
                                                PropertyListAdapter(isHousehold, thingId.toString(),it.id.toString())
                                            )
                                        },
                                        {
                                            viewModel.deleteReminder(it.id)
                                            deletedState.value = true
                                        },
                                        { isComplete ->
                                            if (isComplete) viewModel.completeReminder(it.id)
                                            else viewModel.uncompleteReminder(it.id)
                                            // The row is hidden whether it was marked complete or
                                            // uncomplete.
                                            completedState.value = true

                                        }
                                    )
                                    // The spacer sits inside the animated block, so the gap
                                    // disappears together with its row.
                                    Spacer(modifier = Modifier.height(12.dp))
                                }
                            }
                        } ?: Text(
                            text = "You have no ${categoryHeader.title.lowercase()} reminders",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            textAlign = TextAlign.Center,
                            style = bodyTextStyle
                        )
                    }

                }
            }
    }
}
