/*
 * Shows a screen that creates a reminder, edits a reminder or edits a reminder schedule. It
 * collects reminders and schedules from the view model as state and picks the entry matching the
 * given id. It then seeds the form fields from the reminder, else the schedule, else the property
 * id, else the organisation flag. A mode computed from the two ids sets the title, which form
 * entries can be edited, and which view-model call Save makes. Save and error events from the view
 * model are collected for the life of the screen: a save event closes it and an error event opens
 * a popup.
 */
package app.ui.reminder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.form.entry.AddOrEditEntry
import app.form.entry.EntryType
import app.form.entry.ReminderEditMode
import app.form.entry.ReminderFields
import app.form.entry.getReminderEditMode
import app.onboarding.RemindersViewModel
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequency
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequencyUnit
import org.koin.androidx.compose.koinViewModel
import ui.form.ScaffoldWithTopBar
import ui.network.errors.NetworkErrors
import theme.AppTheme
import ui.theme.ColorTokens

@Composable
fun AddOrEditReminder(
    reminderId: Int?,
    scheduleId: Int?,
    orgSelected: Boolean,
    propertyId: Int?,
    close: () -> Unit,
) {
    val vm: RemindersViewModel = koinViewModel()
    val reminders by vm.getAllReminders().collectAsState(emptyList())
    // Keyed on the collected list, so it re-derives each time a new list is emitted; with a null
    // reminderId the predicate never matches and the result stays null.
    val reminder by remember(reminders, reminderId) {
        derivedStateOf { reminders.firstOrNull { reminderId != null && it.id == reminderId } }
    }
    val list by vm.getAllSchedules().collectAsState(emptyList())
    val schedule by remember(list, scheduleId) {
        derivedStateOf { list.firstOrNull { scheduleId != null && it.id == scheduleId } }
    }
    // Holds both validation failures from save and errors emitted by the view model; the popup's
    // dismiss callback sets it back to null, which removes the popup on the next recomposition.
    var error by remember { mutableStateOf<Throwable?>(null) }
    error?.let { NetworkErrors.showErrorPopup(it) { error = null } }
    // Keyed on Unit, so collection starts once and keeps running across recompositions; every save
    // event from any of the three save calls leaves the screen through close.
    LaunchedEffect(Unit) {
        vm.getSaveEvents().collect { close() }
    }
    LaunchedEffect(Unit) {
        vm.getErrorEvents().collect { error = it }
    }
    // Schedules are only reloaded when the requested one isn't in the current list
    LaunchedEffect(reminderId, scheduleId) {
        // A reminder id takes priority: when both ids are given, only reminders are reloaded.
        if (reminderId != null) {
            vm.loadReminders()
        } else if (scheduleId != null && list.none { it.id == scheduleId }) {
            vm.loadSchedules()
        }
    }
    // Rebuilt whenever the looked-up reminder or schedule changes. For example, on first
    // composition the lists are empty, so the fields start from propertyId or the org flag. Once
    // loading emits the matching reminder, they are replaced by ReminderFields built from it,
    // discarding what the form held.
    val state = remember(reminder, schedule, orgSelected, propertyId) {
        mutableStateOf(
            reminder?.let { ReminderFields(it) } ?: schedule?.let { ReminderFields(it) }
            ?: propertyId?.let { ReminderFields(it) } ?: ReminderFields(orgSelected)
        )
    }
    val mode = remember(reminderId, scheduleId) { getReminderEditMode(reminderId, scheduleId) }
    // When editing a schedule, the start or due date is read-only. Recurrence and its frequency
    // can only be changed when creating. The nested frequency and end-date entries exist only for
    // schedule edits and creation, so editing a single reminder shows no recurrence details.
    val formItems = remember(mode) {
        mutableStateOf(
            listOf(
                AddOrEditEntry(EntryType.PropertyOrOrg, isRequired = true, isEditable = true, nestedItems = null),
                AddOrEditEntry(
                    EntryType.StartOrDueDate,
                    isRequired = true,
                    isEditable = mode != ReminderEditMode.EditReminderSchedule,
                    nestedItems = null
                ),
                AddOrEditEntry(EntryType.Category, isRequired = true, isEditable = true, nestedItems = null),
                AddOrEditEntry(EntryType.Notes, isRequired = true, isEditable = true, nestedItems = null),
                AddOrEditEntry(
                    EntryType.ReoccurringEnabled,
                    isRequired = true,
                    isEditable = mode == ReminderEditMode.CreateReminder,
                    nestedItems = if (mode == ReminderEditMode.EditReminderSchedule || mode == ReminderEditMode.CreateReminder) {
                        listOf(
                            AddOrEditEntry(
                                EntryType.ReoccurringFrequency,
                                isRequired = false,
                                isEditable = mode == ReminderEditMode.CreateReminder,
                                nestedItems = null
                            ),
                            AddOrEditEntry(EntryType.EndDate, isRequired = false, isEditable = true, nestedItems = null)
                        )
                    } else {
                        null
                    }
                )
            )
        )
    }
    // validate returns an error or null. An error goes to the popup and no view-model call is
    // made. Otherwise, null category or notes are sent as empty strings, and the property id is
    // sent as null whenever the organisation is selected.
    val save: () -> Unit = {
        val validationError = state.value.validate()
        if (validationError != null) {
            error = validationError
        } else {
            when (mode) {
                ReminderEditMode.EditReminderSchedule -> {
                    // The !! throws if this mode is reached while scheduleId is null.
                    vm.saveSchedule(
                        state.value.category ?: "",
                        state.value.recurringEndDate,
                        state.value.notes ?: "",
                        state.value.propertyId.let { if (state.value.orgSelected) null else it },
                        scheduleId!!
                    )
                }
                ReminderEditMode.EditReminder -> {
                    // The !! throws if this mode is reached while reminderId is null; unlike the
                    // other paths, no end date or frequency is passed.
                    vm.updateReminder(
                        reminderId!!,
                        state.value.category ?: "",
                        state.value.startOrDueDate,
                        state.value.notes ?: "",
                        state.value.propertyId.let { if (state.value.orgSelected) null else it }
                    )
                }
                ReminderEditMode.CreateReminder -> {
                    // With no frequency chosen, the reminder is created as a single occurrence:
                    // unit Once with a count of 1.
                    vm.createReminder(
                        state.value.category ?: "",
                        state.value.recurringEndDate,
                        state.value.recurringFrequency
                            ?: ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Once, 1),
                        state.value.notes ?: "",
                        state.value.propertyId.let { if (state.value.orgSelected) null else it },
                        state.value.startOrDueDate
                    )
                }
            }
        }
    }
    val title = when (mode) {
        ReminderEditMode.EditReminderSchedule -> "Edit reminder schedule"
        ReminderEditMode.EditReminder -> "Edit reminder"
        ReminderEditMode.CreateReminder -> "New reminder"
    }
    AppTheme {
        ScaffoldWithTopBar(title = title, navigationIcon = {
            IconButton(onClick = { close() }) {
                Icon(imageVector = Icons.Default.Close, contentDescription = "Close", tint = ColorTokens.onSurface)
            }
        }, actions = {
            IconButton(onClick = { save() }) {
                Icon(
                    imageVector = Icons.Default.Save,
                    contentDescription = "Save, disk shaped button",
                    tint = ColorTokens.onSurface
                )
            }
        }) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // weight(1F) gives the scrolling fields all the height left over, which keeps the
                // Save button column below pinned at the bottom.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .weight(1F)
                        .padding(horizontal = 24.dp)
                ) {
                    // Each edit reported by EditReminderScreen replaces the whole ReminderFields
                    // value, and that new value is what save reads.
                    EditReminderScreen(formItems.value, state.value) { state.value = it }
                }
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(ColorTokens.surface)
                        .padding(horizontal = 24.dp, vertical = 16.dp)
                ) {
                    // Uses the same save lambda as the toolbar icon, so both controls validate and
                    // dispatch identically.
                    Button(
                        onClick = save,
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.large
                    ) {
                        Text(text = "Save", color = MaterialTheme.colorScheme.onPrimary)
                    }
                }
            }
        }
    }
}
