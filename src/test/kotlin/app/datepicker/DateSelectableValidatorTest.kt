package app.datepicker

import app.ui.datepicker.DateSelectableValidator
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.ZoneOffset

/** The picker's millis are read as a UTC calendar day before the date rule is asked. */
class DateSelectableValidatorTest {
    @Test
    fun readsThePickersMillisAsAUtcDay() {
        val validator = DateSelectableValidator { !it.isBefore(LocalDate.of(2024, 5, 1)) }
        val lastMinuteOfApril = LocalDate.of(2024, 4, 30).atTime(23, 59).toInstant(ZoneOffset.UTC).toEpochMilli()
        assertFalse(validator.isSelectableDate(lastMinuteOfApril))
        assertTrue(validator.isSelectableDate(lastMinuteOfApril + 60_000))
    }
}
