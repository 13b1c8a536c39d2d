/*
 * Declares reminder and schedule calls around three public MutableStateFlows: a loading flag, the
 * last schedule response and the last reminder response, where either response may be null.
 * Refresh, create and edit suspend, while complete, uncomplete and delete are plain functions that
 * return Flow<Boolean>.
 */
package app.repository

import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleDtoIEnumerableApiResponse
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequency
import com.valsaria.landlordstudio.data.model.reminders.ReminderDtoIEnumerableApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Reminders and reminder schedules, as ReminderRepositoryImpl keeps them; each call's Flow emits
 * true once the server accepted it.
 */
interface RemindersRepository {
    val loading: MutableStateFlow<Boolean>
    val schedules: MutableStateFlow<ReminderScheduleDtoIEnumerableApiResponse?>
    val reminders: MutableStateFlow<ReminderDtoIEnumerableApiResponse?>
    suspend fun refreshSchedules(): Flow<Boolean>
    suspend fun refreshReminders(): Flow<Boolean>
    /**
     * completeReminder and uncompleteReminder form a pair keyed by the same reminder id.
     */
    fun completeReminder(id: Int): Flow<Boolean>
    /**
     * The frequency enum is required, while customFrequencyPeriod, startDate and reminderDue are
     * optional.
     */
    suspend fun createSchedule(
        name: String,
        startDate: LocalDate?,
        frequency: ReminderScheduleFrequency,
        note: String,
        customFrequencyPeriod: Int?,
        reminderDue: LocalDateTime?
    ): Flow<Boolean>
    /**
     * A reminder edit changes the name, due time, note and custom period; the frequency is not a
     * parameter here.
     */
    suspend fun editReminder(id: Int, name: String, reminderDue: LocalDateTime?, note: String, customFrequencyPeriod: Int?): Flow<Boolean>
    /**
     * scheduleId comes last here, unlike the id that leads editReminder, so positional calls must
     * follow this order.
     */
    suspend fun editSchedule(name: String, startDate: LocalDate?, note: String, customFrequencyPeriod: Int?, scheduleId: Int): Flow<Boolean>
    fun deleteSchedule(scheduleId: Int): Flow<Boolean>
    fun deleteReminder(reminderId: Int): Flow<Boolean>
    fun uncompleteReminder(reminderId: Int): Flow<Boolean>
}
