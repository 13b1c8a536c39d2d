package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import java.time.LocalDate

/** The DataStore that holds the user's settings (PreferencesKeys). */
val Context.userDataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")

/** The dashboard date range as stored (ISO dates, JSON). */
data class DateRange(val startDate: String, val endDate: String) {
    constructor(start: LocalDate, end: LocalDate) : this(start.toString(), end.toString())

    fun toPair(): Pair<LocalDate, LocalDate> = Pair(LocalDate.parse(startDate), LocalDate.parse(endDate))
}
