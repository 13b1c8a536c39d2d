/*
 * Builds two tap-to-pick fields on one read-only DateField and one dialog, PickDate. DatePicker
 * opens PickDate and reports the picked day. DateTimePicker runs two dialogs in order: the date
 * dialog stores the picked day in `day`, and a non-null `day` then shows a time dialog whose
 * confirm joins the day with the hour and minute. PickDate turns a LocalDate into midnight UTC
 * epoch millis for the Material state and turns millis back the same way, so a day never shifts
 * with the device's time zone.
 */
package app.ui.datepicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * A date field: shows the date, and a tap opens the date picker, offering only the days
 * [selectableDates] allows.
 */
@Composable
fun DatePicker(
    initialDate: LocalDate?,
    onDateChanged: (LocalDate) -> Unit,
    enabled: Boolean,
    selectableDates: (LocalDate) -> Boolean,
) {
    // Holds whether the dialog shows; a tap on the field sets it, and both a pick and a dismiss
    // clear it.
    var open by remember { mutableStateOf(false) }
    // With no date the field is empty; this field always passes false for isError.
    DateField(initialDate?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) ?: "", enabled, false) { open = true }
    if (open) {
        // Reports the new day first and then closes the dialog; the field still shows initialDate
        // until the caller passes the new one back in.
        PickDate(initialDate, selectableDates, { open = false }) { onDateChanged(it); open = false }
    }
}

/**
 * A date and time field: a tap picks the day, then the time of day.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateTimePicker(
    initialDateTime: LocalDateTime?,
    onDateChanged: (LocalDateTime) -> Unit,
    enabled: Boolean,
    isError: Boolean,
    selectableDates: (LocalDate) -> Boolean,
) {
    var open by remember { mutableStateOf(false) }
    // Holds the day picked in the first dialog; while it is non-null the time dialog shows, and
    // each way out of that dialog sets it back to null.
    var day by remember { mutableStateOf<LocalDate?>(null) }
    DateField(
        initialDateTime?.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)) ?: "",
        enabled,
        isError,
    ) { open = true }
    if (open) {
        // A pick closes the date dialog and stores the day, so on the next recomposition the time
        // dialog opens in its place.
        PickDate(initialDateTime?.toLocalDate(), selectableDates, { open = false }) { day = it; open = false }
    }
    day?.let { chosen ->
        val time = rememberTimePickerState(initialDateTime?.hour ?: 9, initialDateTime?.minute ?: 0)
        // The date dialog frame hosts the TimePicker; OK sends the picked day at the chosen hour
        // and minute, for example 14 and 30 give that day at 14:30, while Cancel or dismiss sends
        // nothing.
        DatePickerDialog(
            onDismissRequest = { day = null },
            confirmButton = {
                TextButton(onClick = { onDateChanged(chosen.atTime(time.hour, time.minute)); day = null }) { Text("OK") }
            },
            dismissButton = { TextButton(onClick = { day = null }) { Text("Cancel") } },
        ) { TimePicker(time) }
    }
}

/**
 * The overlay Box comes after the text field, so it lies on top and takes the taps; when the field
 * is disabled there is no overlay and a tap does nothing.
 */
@Composable
private fun DateField(text: String, enabled: Boolean, isError: Boolean, onClick: () -> Unit) {
    Box(Modifier.fillMaxWidth()) {
        OutlinedTextField(value = text, onValueChange = {}, readOnly = true, enabled = enabled, isError = isError, modifier = Modifier.fillMaxWidth())
        // The field itself takes no input; a tap anywhere on it opens the picker.
        if (enabled) Box(Modifier.matchParentSize().clickable(onClick = onClick))
    }
}

/**
 * Shows the Material date dialog; each day maps to midnight UTC, so the next day is exactly
 * 86,400,000 ms later whatever the device zone is.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PickDate(initial: LocalDate?, selectable: (LocalDate) -> Boolean, dismiss: () -> Unit, picked: (LocalDate) -> Unit) {
    val state = rememberDatePickerState(
        initialSelectedDateMillis = initial?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli(),
        selectableDates = object : SelectableDates {
            // The dialog asks for each day in UTC millis, and the caller's predicate gets that day
            // back as a LocalDate.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean =
                selectable(Instant.ofEpochMilli(utcTimeMillis).atZone(ZoneOffset.UTC).toLocalDate())
        },
    )
    // OK with no day selected acts like Cancel and calls dismiss, so picked only ever receives a
    // real date.
    DatePickerDialog(
        onDismissRequest = dismiss,
        confirmButton = {
            TextButton(onClick = {
                state.selectedDateMillis?.let { picked(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate()) } ?: dismiss()
            }) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = dismiss) { Text("Cancel") } },
    ) { androidx.compose.material3.DatePicker(state) }
}
