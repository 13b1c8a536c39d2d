/*
 * Wraps the reminder and reminder-schedule HTTP APIs as cold Flow<Boolean> operations for the
 * current app. Each operation reads the app id from the application context, sends one request,
 * throws a NetworkErrors value for an unsuccessful response, and emits true on success. The two
 * refresh calls also store the response body in shared state flows that observers read. Nothing is
 * sent until the returned flow is collected, and each new collection repeats the request.
 */
package app.repository

import android.content.Context
import app.api.landlord.ReminderApi
import app.api.landlord.ReminderScheduleApi
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.reminderSchedules.CreateReminderScheduleRequest
import com.valsaria.landlordstudio.data.model.reminderSchedules.EditReminderScheduleRequest
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequency
import com.valsaria.landlordstudio.data.model.reminders.EditReminderRequest
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleDtoIEnumerableApiResponse
import com.valsaria.landlordstudio.data.model.reminders.ReminderDtoIEnumerableApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import ui.network.errors.NetworkErrors
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

class ReminderRepositoryImpl(
    private val reminderSchedulesApi: ReminderScheduleApi,
    private val remindersApi: ReminderApi,
    private val applicationContext: Context,
) : RemindersRepository {
    /**
     * Only refreshReminders changes this flag. A schedules refresh or any edit leaves it as it is.
     */
    override val loading = MutableStateFlow(false)
    /**
     * Stays null until the first successful refresh. It becomes null again if a successful
     * response has no body, because body() is stored unchecked.
     */
    override val schedules = MutableStateFlow<ReminderScheduleDtoIEnumerableApiResponse?>(null)
    override val reminders = MutableStateFlow<ReminderDtoIEnumerableApiResponse?>(null)
    override suspend fun refreshSchedules(): Flow<Boolean> = flow {
        val appId = AppInfoHelper.getAppId(applicationContext.applicationInfo)
        val response = reminderSchedulesApi.getReminderSchedules(appId)
        // On a failed response the flow emits nothing and the stored schedules keep their previous
        // value. The exception reaches the collector.
        if (!response.isSuccessful) throw NetworkErrors.fromRetrofitResponse(response)
        // The state is updated before true is emitted, so a collector reacting to true already
        // sees the new schedules.
        schedules.emit(response.body())
        emit(true)
    }

    // The loading flag is raised when collection starts and cleared when the request ends.
    override suspend fun refreshReminders() = flow {
        val appId = AppInfoHelper.getAppId(applicationContext.applicationInfo)
        val response = remindersApi.getReminders(appId)
        if (!response.isSuccessful) throw NetworkErrors.fromRetrofitResponse(response)
        reminders.emit(response.body())
        emit(true)
    }.onStart {
        loading.emit(true)
    }.onCompletion {
        // onCompletion runs after success, an exception or cancellation, so the flag is cleared in
        // every case.
        loading.emit(false)
    }

    /**
     * This call does not update the reminders state. The stored list shows the old completion
     * status until refreshReminders runs again.
     */
    override fun completeReminder(id: Int): Flow<Boolean> = flow {
        val appId = AppInfoHelper.getAppId(applicationContext.applicationInfo)
        val response = remindersApi.completeReminder(appId, id)
        if (!response.isSuccessful) throw NetworkErrors.fromRetrofitResponse(response)
        emit(true)
    }

    override suspend fun createSchedule(
        name: String,
        startDate: LocalDate?,
        frequency: ReminderScheduleFrequency,
        note: String,
        customFrequencyPeriod: Int?,
        reminderDue: LocalDateTime?
    ): Flow<Boolean> = flow {
        val appId = AppInfoHelper.getAppId(applicationContext.applicationInfo)
        // The optional due value is split into separate date and time fields. For example, 09:30
        // on a given day becomes that day's date plus 09:30, and a null due leaves both fields
        // null.
        val body = CreateReminderScheduleRequest(
            name,
            startDate,
            frequency,
            note,
            customFrequencyPeriod,
            reminderDue?.toLocalDate(),
            reminderDue?.toLocalTime()
        )
        val response = reminderSchedulesApi.createReminderSchedule(appId, body)
        if (!response.isSuccessful) throw NetworkErrors.fromRetrofitResponse(response)
        emit(true)
    }


    override suspend fun editReminder(
        id: Int,
        name: String,
        reminderDue: LocalDateTime?,
        note: String,
        customFrequencyPeriod: Int?,
    ): Flow<Boolean> = flow {
        val appId = AppInfoHelper.getAppId(applicationContext.applicationInfo)
        val body = EditReminderRequest(
            name,
            reminderDue?.atZone(ZoneId.systemDefault()),
            note,
            customFrequencyPeriod,
        )
        val response = remindersApi.updateReminder(appId, id, body)
        if (!response.isSuccessful) throw NetworkErrors.fromRetrofitResponse(response)
        emit(true)
    }

    override suspend fun editSchedule(
        name: String,
        startDate: LocalDate?,
        note: String,
        customFrequencyPeriod: Int?,
        scheduleId: Int
    ): Flow<Boolean> = flow {
        val appId = AppInfoHelper.getAppId(applicationContext.applicationInfo)
        // The edit body has no frequency field, so a schedule's frequency is not changed through
        // this call. The id travels separately in the request path.
        val body = EditReminderScheduleRequest(
            name,
            startDate,
            note,
            customFrequencyPeriod,
        )
        val response = reminderSchedulesApi.updateReminderSchedule(appId, scheduleId, body)
        if (!response.isSuccessful) throw NetworkErrors.fromRetrofitResponse(response)
        emit(true)
    }

    override fun deleteSchedule(scheduleId: Int): Flow<Boolean> = flow {
        val appId = AppInfoHelper.getAppId(applicationContext.applicationInfo)
        val response = reminderSchedulesApi.deleteReminderSchedule(appId, scheduleId)
        if (!response.isSuccessful) throw NetworkErrors.fromRetrofitResponse(response)
        emit(true)
    }

    override fun deleteReminder(reminderId: Int): Flow<Boolean> = flow {
        val appId = AppInfoHelper.getAppId(applicationContext.applicationInfo)
        val response = remindersApi.deleteReminder(appId, reminderId)
        if (!response.isSuccessful) throw NetworkErrors.fromRetrofitResponse(response)
        emit(true)
    }


    /**
     * This reverses completeReminder using the same request, error and emit pattern. It also
     * leaves the stored reminders untouched.
     */
    override fun uncompleteReminder(reminderId: Int): Flow<Boolean> = flow {
        val appId = AppInfoHelper.getAppId(applicationContext.applicationInfo)
        val response = remindersApi.uncompleteReminder(appId, reminderId)
        if (!response.isSuccessful) throw NetworkErrors.fromRetrofitResponse(response)
        emit(true)
    }

}
