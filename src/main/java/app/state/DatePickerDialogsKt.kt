/*
 * Builds platform DatePickerDialog instances from three kinds of input: LocalDate values in a
 * composable, offsets from now, and Date values. LocalDatePicker caches one dialog per combination
 * of limits and selection, and lets the caller's shown flag decide whether it is visible,
 * reporting closure back through setShown. The two factory functions return configured but unshown
 * dialogs and report the pick as epoch milliseconds or as a Date at local midnight. Every path
 * converts between the platform's zero-based months and the callers' date types.
 */
package app.state

import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.format.CalendarMillis
import app.helpers.isDateInRange
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

@Composable
fun LocalDatePicker(
    title: String? = null,
    minDate: LocalDate?,
    maxDate: LocalDate?,
    selectedDate: LocalDate?,
    context: Context,
    shown: Boolean,
    setShown: (Boolean) -> Unit,
    onDateSelected: (LocalDate) -> Unit,
) {
    // Keyed on the dates, so the dialog is rebuilt with the current limits and selection when they change.
    val picker = remember(minDate, maxDate, selectedDate) {
        DatePickerDialog(context).apply {
            setTitle(title)
            // Limits are local midnight of each date, in epoch milliseconds.
            minDate?.let { datePicker.minDate = it.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() }
            maxDate?.let { datePicker.maxDate = it.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() }

            if (selectedDate != null) {
                updateDate(
                    selectedDate.year,
                    (selectedDate.month.value - 1), // Remember, Android expects month to start at 0 for January ):
                    selectedDate.dayOfMonth
                )
            }

            // Converts the zero-based month back, so month 0 becomes January, then clears the flag
            // so the next recomposition keeps the dialog dismissed.
            setOnDateSetListener { _, year, month, dayOfMonth ->
                onDateSelected(LocalDate.of(year, month + 1, dayOfMonth))
                setShown(false)
            }

            // Cancelling by back press or an outside tap also clears the flag, keeping the
            // caller's state in step with the dialog.
            setOnDismissListener { setShown(false) }
        }
    }

    // Runs on every recomposition, so the flag alone decides visibility.
    if (shown) {
        picker.show()
    } else {
        picker.dismiss()
    }
}

/**
 * @param selectedDate An offset from the current time.
 */
fun createDatePickerDialogFromMillis(
    title: String?,
    maxDate: Int?,
    selectedDate: Int?,
    updatedDate: (Long) -> Unit,
    context: Context,
) = DatePickerDialog(context).apply {
    if (selectedDate != null) {
        // The offset's meaning is defined by CalendarMillis; the resulting instant is split into
        // year, zero-based month and day in the default time zone.
        val offsetDate = CalendarMillis.getMillisOffsetFromNow(selectedDate)
        val temp = Calendar.Builder().setInstant(offsetDate).build()
        datePicker.updateDate(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DAY_OF_MONTH))
    }
    // Only an upper limit is applied here; the earliest selectable date stays at the picker's
    // default.
    if (maxDate != null) {
        val maxDateOffset = CalendarMillis.getMillisOffsetFromNow(maxDate)
        datePicker.maxDate = maxDateOffset
    }
    // The picked day becomes local midnight of that date, in epoch milliseconds.
    setOnDateSetListener { _, year, month, dayOfMonth ->
        updatedDate(GregorianCalendar(year, month, dayOfMonth).time.time)
    }
}

/**
 * @param selectedMillis an absolute value representing milliseconds since January 1, 1970 00:00:00.0
 */
fun createDatePickerDialogFromDates(
    minDate: Date? = null,
    maxDate: Date? = null,
    selectedMillis: Long? = null,
    title: String? = null,
    context: Context,
    onDateChange: (Date) -> Unit,
) = DatePickerDialog(context).apply {
    // Preselects the date only when it lies within the given limits; otherwise the picker keeps
    // its initial date.
    if (selectedMillis != null && isDateInRange(Date(selectedMillis), minDate, maxDate)) {
        val temp = Calendar.Builder().setInstant(selectedMillis).build()
        datePicker.updateDate(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DAY_OF_MONTH))
    }
    if (maxDate != null) {
        datePicker.maxDate = maxDate.time
    }
    if (minDate != null) {
        datePicker.minDate = minDate.time
    }
    // As above, the callback receives local midnight of the picked day.
    setOnDateSetListener { _, year, month, dayOfMonth ->
        GregorianCalendar(year, month, dayOfMonth).time.let(onDateChange)
    }
}
