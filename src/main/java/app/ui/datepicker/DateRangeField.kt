/*
 * Shows the current range as text next to an icon; a tap on the row opens a Material range dialog.
 * The dialog state is created inside the open branch, so it is dropped on close and seeded again
 * from startDate and endDate on each opening. Dates travel as midnight UTC epoch millis both ways,
 * and confirming either sends the range up or, with no start picked, calls both reset callbacks.
 */
package app.ui.datepicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import androidx.compose.material3.DateRangePicker as MaterialDateRangePicker

/**
 * The dashboard's date range: the current range as text with an icon; a tap opens a range picker.
 * Confirming sends the picked range (the end may be open); confirming with no start picked resets
 * both dates to their defaults.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateRangePicker(
    startDate: LocalDate?,
    endDate: LocalDate?,
    resetToDefaultStartDate: () -> Unit,
    resetToDefaultEndDate: () -> Unit,
    newDateRange: (LocalDate, LocalDate?) -> Unit,
    icon: @Composable () -> Unit,
) {
    var open by remember { mutableStateOf(false) }
    // Gives the day with no leading zero, the abbreviated month and a four-digit year; the
    // formatter is built again on every recomposition.
    val format = DateTimeFormatter.ofPattern("d MMM yyyy")
    Row(Modifier.clickable { open = true }, verticalAlignment = Alignment.CenterVertically) {
        // listOfNotNull drops missing dates: a start alone shows one date, both show "start -
        // end", and none shows empty text.
        Text(listOfNotNull(startDate?.format(format), endDate?.format(format)).joinToString(" - "))
        icon()
    }
    if (open) {
        // Local helpers that map a day to midnight UTC millis and back, so a day is read back as
        // the same day it was stored.
        fun LocalDate.millis() = atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        fun Long.date() = Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()
        val state = rememberDateRangePickerState(startDate?.millis(), endDate?.millis())
        DatePickerDialog(
            onDismissRequest = { open = false },
            confirmButton = {
                TextButton({
                    // Closes the dialog before reporting, so it goes away whichever branch runs
                    // below.
                    open = false
                    val start = state.selectedStartDateMillis?.date()
                    // No start means the range was cleared, so both dates go back to their
                    // defaults; a start with no end is sent with a null end.
                    if (start == null) {
                        resetToDefaultStartDate()
                        resetToDefaultEndDate()
                    } else newDateRange(start, state.selectedEndDateMillis?.date())
                }) { Text("OK") }
            },
            dismissButton = { TextButton({ open = false }) { Text("Cancel") } },
        ) { MaterialDateRangePicker(state) }
    }
}
