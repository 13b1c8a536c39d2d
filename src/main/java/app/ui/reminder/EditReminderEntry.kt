/*
 * Draws one field of the reminder add/edit form, chosen by the entry type, and reports each change
 * by passing a modified copy of the current ReminderFields to updateValues. Each branch wraps its
 * control in formEntry with a label and reads its value from values. A control is disabled when
 * addOrEditEntry is null or not enabled. The recurring toggle is gated on the subscription's
 * entitled features. When recurring is switched on, the toggle renders its nested entries through
 * this same function with the same values and callback, so they all edit one shared
 * ReminderFields.
 */
package app.ui.reminder

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.landlord.ui.ClickableProLockIcon
import app.formui.TextEntryByText
import app.onboarding.PropertiesViewModel
import app.onboarding.RemindersViewModel
import app.onboarding.SubscriptionStatusViewModel
import app.format.LocaleTerms
import app.form.entry.AddOrEditEntry
import app.form.entry.EntryType
import app.form.entry.ReminderFields
import ui.form.RadioGroup
import app.ui.component.formEntry
import app.ui.datepicker.DatePicker
import app.ui.datepicker.DateTimePicker
import app.ui.form.RadioOption
import app.ui.list.MultiSelectList
import multiselect.multiSelectModal
import util.pxToDp
import ui.theme.ColorTokens
import ui.typography.FormLabelStyle
import com.valsaria.landlordstudio.data.model.currentSubscription.ProductFeatures
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequency
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequencyUnit
import com.valsaria.landlordstudio.data.model.reminderSchedules.sortedDefaultReminderScheduleFrequencyOptions
import java.time.LocalDate
import org.koin.androidx.compose.koinViewModel

@Composable
fun EditReminderEntry(
    type: EntryType,
    values: ReminderFields,
    updateValues: (ReminderFields) -> Unit,
    addOrEditEntry: AddOrEditEntry?
) {
    // The subscription view model is fetched whatever the entry type, but its entitled features
    // are only read by the recurring toggle further down.
    val subscriptionViewModel: SubscriptionStatusViewModel = koinViewModel()

    // Starts as an empty list, so until the subscription flow emits, recurring reminders count as
    // not entitled: the lock icon shows and the Yes/No choice stays disabled.
    val entitledFeatures by subscriptionViewModel.getSubscriptionFlow().collectAsState(initial = emptyList())

    when (type) {
        EntryType.PropertyOrOrg -> {
            val vm: PropertiesViewModel = koinViewModel()
            // The collected summaries decide only whether a progress indicator appears beside the
            // label. The selection itself is drawn by PropertySelectionEntry.
            val properties by vm.summaries.collectAsState()
            formEntry(label = {
                Row {
                    // These composition locals are read here because remember's block below runs
                    // outside composable scope and cannot read them itself.
                    val fontFamilyResolver = LocalFontFamilyResolver.current
                    val density = LocalDensity.current
                    val layoutDirection = LocalLayoutDirection.current
                    val context = LocalContext.current
                    // The progress indicator is sized to the measured height of the label text.
                    val labelWidth = remember {
                        // A standalone TextMeasurer measures the label in bold primary
                        // FormLabelStyle before anything is drawn. remember has no keys, so this
                        // happens once on first composition and is reused even if the organisation
                        // word or density later changes.
                        val textMeasurer = TextMeasurer(fontFamilyResolver, density, layoutDirection)
                        // pxToDp converts the measured pixel height into the Dp value that
                        // Modifier.size needs for the indicator.
                        pxToDp(
                            textMeasurer.measure(
                                "Property / ${LocaleTerms.getOrganisationWord()}",
                                style = FormLabelStyle.copy(
                                    color = ColorTokens.Primary,
                                    fontWeight = FontWeight.Bold
                                )
                            ).size.height,
                            context
                        )
                    }
                    Text("Property / ${LocaleTerms.getOrganisationWord()}")
                    if (properties) {
                        Spacer(modifier = Modifier.width(8.dp))
                        CircularProgressIndicator(modifier = Modifier.size(labelWidth))
                    }
                }
            }) {
                // Property and organisation are mutually exclusive. Picking a property clears
                // orgSelected, and picking the organisation clears propertyId, so after any choice
                // at most one of the two is set.
                PropertySelectionEntry(
                    propertyId = values.propertyId,
                    selectProperty = { property ->
                        updateValues(
                            values.copy(
                                propertyId = property.id,
                                orgSelected = false
                            )
                        )
                    },
                    orgSelected = values.orgSelected,
                    selectOrganisation = {
                        updateValues(
                            values.copy(
                                propertyId = null,
                                orgSelected = true
                            )
                        )
                    }
                )
            }
        }

        EntryType.StartOrDueDate -> {
            formEntry(label = {
                Text("Start/Due date", color = ColorTokens.Primary)
            }) {

                // The enabled flag falls back to false when there is no addOrEditEntry, leaving
                // the picker read-only.
                DateTimePicker(
                    initialDateTime = values.startOrDueDate,
                    onDateChanged = { date ->
                        updateValues(values.copy(startOrDueDate = date))
                    },
                    enabled = addOrEditEntry?.isEnabled() ?: false,
                    // a recurring reminder whose start date is already in the past
                    isError = values.recurring == true &&
                        values.startOrDueDate?.isBefore(LocalDate.now().atStartOfDay()) == true,
                    selectableDates = {
                        if (values.recurring == true) {
                            // Recurring reminders may only start today or later. With today as day
                            // 10, minusDays(1) gives day 9, and isAfter accepts day 10 onward.
                            // One-off reminders accept any date, including past ones.
                            it.isAfter(LocalDate.now().minusDays(1))
                        } else {
                            // any date
                            true
                        }
                    }
                )
            }
        }

        EntryType.Category -> {
            val vm: RemindersViewModel = koinViewModel()
            val categories by vm.getCategories().collectAsState()

            // Keyed on Unit, so categories are requested once when this entry enters composition,
            // not on every recomposition. Until the load finishes, the list shows whatever
            // getCategories already holds.
            LaunchedEffect(Unit) {
                vm.loadCategories()
            }

            formEntry(label = {
                Text("Category", color = ColorTokens.Primary)
            }) {
                // The list behaves as a single choice. selectItem replaces the category, while
                // unselect, select-all and select-none do nothing, so the value only changes by
                // picking another item. The current selection is found by exact equality, whereas
                // isSelected compares ignoring case.
                multiSelectModal(
                    "Reminder categories",
                    subLists = listOf(MultiSelectList<String>(
                        name = "Reminder",
                        items = categories,
                        selected = listOf(categories.firstOrNull { it == values.category }),
                        internalValueForItem = { this },
                        displayValueForItem = { this },
                        isSelected = { equals(it, ignoreCase = true) },
                        selectItem = { category -> updateValues(values.copy(category = category)) },
                        unselectItem = { },
                        selectAll = {  },
                        selectNone = {  },
                        withSearch = false)),
                    enabled = addOrEditEntry?.isEnabled() ?: false)
            }
        }

        EntryType.Notes -> {
            formEntry(
                label = {
                    Text("Notes", color = ColorTokens.Primary)
                }
            ) {
                // Each keystroke writes the whole text back through updateValues. maxLines of
                // Int.MAX_VALUE with a 100 dp minimum height lets the box keep growing with the
                // notes. Borders are transparent in every state, and the container uses the
                // surface colour throughout.
                TextEntryByText(
                    label = null,
                    onValueChange = { updateValues(values.copy(notes = it)) },
                    value = values.notes,
                    placeholder = "Enter notes",
                    enabled = addOrEditEntry?.isEnabled() ?: false,
                    modifier = Modifier,
                    textFieldModifier = Modifier.heightIn(min = 100.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = ColorTokens.Surface,
                        unfocusedContainerColor = ColorTokens.Surface,
                        disabledContainerColor = ColorTokens.Surface,
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        disabledBorderColor = Color.Transparent,
                        focusedPlaceholderColor = ColorTokens.Placeholder,
                        unfocusedPlaceholderColor = ColorTokens.Placeholder
                    ),
                    maxLines = Int.MAX_VALUE
                )
            }
        }

        EntryType.ReoccurringEnabled -> {
            // remember keeps one option list across recompositions. The option with id 1 is Yes
            // and the one with id 2 is No.
            val options = remember { listOf(RadioOption(1, "Yes"), RadioOption(2, "No")) }
            Column {
                formEntry(label = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Is this a recurring reminder?")
                        // The lock icon appears only while RECURRING_REMINDERS is missing from the
                        // entitled features.
                        if (!entitledFeatures.contains(ProductFeatures.RECURRING_REMINDERS)) {
                            ClickableProLockIcon()
                        }
                    }
                }) {
                    // The choice can only be changed when the entry is enabled and the
                    // subscription grants recurring reminders.
                    RadioGroup(
                        selectedId = if (values.recurring == true) 0 else 1,
                        radios = options,
                        enabled = (addOrEditEntry?.isEnabled() ?: false) && entitledFeatures.contains(
                            ProductFeatures.RECURRING_REMINDERS
                        ),
                        onSelect = {
                            updateValues(
                                values.copy(
                                    recurring = it.id == 1,
                                    recurringFrequency = if (it.id == 1) {
                                        // Picking Yes seeds a default frequency of every 7 days,
                                        // and picking No resets the frequency to Once. Right after
                                        // this choice the frequency therefore matches the
                                        // recurring flag.
                                        ReminderScheduleFrequency(
                                            unit = ReminderScheduleFrequencyUnit.Day,
                                            value = 7
                                        )
                                    } else {
                                        ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Once)
                                    }
                                )
                            )
                        }
                    )
                }
                // Nested entries are drawn only when this entry has nestedItems.
                // AnimatedVisibility animates them in and out as recurring becomes true or stops
                // being true.
                addOrEditEntry?.nestedItems?.let { nestedEntries ->
                    AnimatedVisibility(
                        visible = values.recurring == true,

                    ) {
                        Column {
                            nestedEntries.forEach { nestedEntry ->
                                Spacer(modifier = Modifier.height(8.dp))
                                // Each nested entry is passed as its own addOrEditEntry, so its
                                // enabled state and further nesting come from it. values and
                                // updateValues are shared, so its edits land in the same
                                // ReminderFields.
                                EditReminderEntry(
                                    type = nestedEntry.type,
                                    values = values,
                                    updateValues = updateValues,
                                    addOrEditEntry = nestedEntry
                                )
                            }
                        }
                    }
                }
            }
        }

        EntryType.ReoccurringFrequency -> {
            formEntry(label = {
                Text("Frequency")
            }) {
                Spacer(modifier = Modifier.height(1.dp))
                // The frequency list uses the same single-choice pattern as the category list,
                // drawing its items from the sorted default frequency options. Items are keyed by
                // unit and value joined into one string. Selection is matched on displayName,
                // ignoring case.
                multiSelectModal(
                    "Frequency",
                    subLists = listOf(MultiSelectList<ReminderScheduleFrequency>(
                        name = "Frequency",
                        items = sortedDefaultReminderScheduleFrequencyOptions,
                        selected = listOf(values.recurringFrequency),
                        internalValueForItem = { "${unit}${value}" },
                        displayValueForItem = { displayName },
                        isSelected = { displayName.equals(it, ignoreCase = true) },
                        selectItem = { updateValues(values.copy(recurringFrequency = it)) },
                        unselectItem = {},
                        selectAll = {  },
                        selectNone = {  },
                        withSearch = false)),
                    enabled = addOrEditEntry?.isEnabled() ?: false
                )
            }
        }

        EntryType.EndDate -> {
            formEntry(label = {
                Text("End date", color = ColorTokens.Primary)
            }) {

                // End dates are limited to today or later by the same minusDays(1) comparison used
                // for recurring start dates. For example, with today as day 10, day 10 is the
                // earliest selectable end date.
                DatePicker(
                    initialDate = values.recurringEndDate,
                    onDateChanged = { date ->
                        updateValues(values.copy(recurringEndDate = date))
                    },
                    enabled = addOrEditEntry?.isEnabled() ?: false,
                    selectableDates = {
                        it.isAfter(LocalDate.now().minusDays(1))
                    }
                )
            }
        }

        else -> {

        }
    }
}
