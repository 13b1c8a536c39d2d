/*
 * Keeps user settings in a Preferences DataStore (context.userDataStore) and publishes them as a
 * single Flow of UserPreferences. Every write goes through DataStore edit, which applies its block
 * as one transaction. Reads come from the store's data flow: an IOException becomes empty
 * preferences, and each Preferences snapshot is turned into a UserPreferences by an inner
 * collector. Favourite reports are kept as a string set, and the dashboard date range as Gson JSON
 * of a DateRange.
 */
package app.preferences

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import app.di.GsonFactory
import com.google.gson.Gson
import com.valsaria.landlordstudio.data.model.PreferencesKeys
import com.valsaria.landlordstudio.data.model.TooltipPreferences
import com.valsaria.landlordstudio.data.model.UserPreferences
import com.valsaria.landlordstudio.data.model.reports.definition.Reports
import java.io.IOException
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PreferencesRepositoryImpl(private val application: Application) : UserSettingsRepository {

    private val context: Context get() = application.applicationContext

    val gson: Gson = GsonFactory.createGson()

    /**
     * Built once, but cold, so each collector reads the store on its own. A read IOException emits
     * empty preferences, so collectors get the fallback values instead of an error; any other
     * exception still ends the flow.
     */
    private val userPreferencesFlow = context.userDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.toUserSettings()

    override val preferencesFlow: Flow<UserPreferences>
        get() = userPreferencesFlow

    override suspend fun setQuickGuideDismissed(dismissed: Boolean) {
        context.userDataStore.edit {
            it[PreferencesKeys.QUICK_GUIDE_DISMISSED] = dismissed
        }
    }

    override suspend fun setPaymentsTooltipStep(step: Int) {
        context.userDataStore.edit {
            it[PreferencesKeys.PAYMENTS_TOOLTIP_LAST_COMPLETED_STEP] = step
        }
    }

    /**
     * The flag makes this a one-time seed. Once HAS_SET_DEFAULT_FAVOURITE_REPORTS is true, a call
     * with force=false leaves the user's favourites as they are; force=true overwrites them with
     * the defaults again.
     */
    override suspend fun setDefaultFavourites(reports: Reports, force: Boolean) {
        context.userDataStore.edit { preferences ->
            if (preferences[PreferencesKeys.HAS_SET_DEFAULT_FAVOURITE_REPORTS] != true || force) {
                preferences[PreferencesKeys.FAVOURITE_REPORTS] = reports.defaultFavourites.toSet()
                preferences[PreferencesKeys.HAS_SET_DEFAULT_FAVOURITE_REPORTS] = true
            }
        }
    }

    /**
     * Cold flow: nothing is written until it is collected, and true is emitted only after edit
     * finishes, so a failed edit throws rather than emitting. The key is seeded with an empty set
     * so the takeIf check always has a set to test; adding a report already present changes
     * nothing.
     */
    override fun addFavouriteReport(report: String): Flow<Boolean> = flow {
        context.userDataStore.edit { preferences ->
            if (!preferences.contains(PreferencesKeys.FAVOURITE_REPORTS)) {
                preferences[PreferencesKeys.FAVOURITE_REPORTS] = emptySet()
            }

            preferences[PreferencesKeys.FAVOURITE_REPORTS]?.takeIf {
                !it.contains(report)
            }?.let {
                preferences[PreferencesKeys.FAVOURITE_REPORTS] =
                    preferences[PreferencesKeys.FAVOURITE_REPORTS]?.plus(report) ?: emptySet()

            }

        }

        emit(true)
    }

    override suspend fun resetQuickGuide() {
        context.userDataStore.edit {
            it.remove(PreferencesKeys.QUICK_GUIDE_DISMISSED)
        }
    }

    /**
     * With dismissed=false and force=false nothing is written, so clearing an earlier dismissal
     * needs force=true.
     */
    override suspend fun setReviewToolTipDismissed(dismissed: Boolean, force: Boolean) {
        context.userDataStore.edit {
            if (dismissed || force) {
                it[PreferencesKeys.DISMISSED_IN_REVIEW_TOOL_TIP] = dismissed
            }
        }
    }

    /**
     * Same cold-flow behaviour as addFavouriteReport. Removing a report that is not in the set
     * leaves it unchanged, though a missing key is still written as an empty set.
     */
    override fun removeFavouriteReport(report: String): Flow<Boolean> = flow {
        context.userDataStore.edit { preferences ->
            if (!preferences.contains(PreferencesKeys.FAVOURITE_REPORTS)) {
                preferences[PreferencesKeys.FAVOURITE_REPORTS] = emptySet()
            }

            preferences[PreferencesKeys.FAVOURITE_REPORTS]?.takeIf {
                it.contains(report)
            }?.let {
                preferences[PreferencesKeys.FAVOURITE_REPORTS] =
                    preferences[PreferencesKeys.FAVOURITE_REPORTS]?.minus(report) ?: emptySet()

            }

        }

        emit(true)
    }

    /**
     * Once these keys are removed, the mapping reads a null step and falls back to false for the
     * review dismissal.
     */
    override suspend fun clearTooltips() {
        context.userDataStore.edit {
            it.remove(PreferencesKeys.PAYMENTS_TOOLTIP_LAST_COMPLETED_STEP)
            it.remove(PreferencesKeys.DISMISSED_IN_REVIEW_TOOL_TIP)
        }
    }

    /**
     * Stored as JSON text; UserPreferencesCollector reads it back with the same gson instance.
     */
    override suspend fun setDateRange(dateRange: Pair<LocalDate, LocalDate>) {
        context.userDataStore.edit {
            it[PreferencesKeys.DASHBOARD_DATE_RANGE] =
                gson.toJson(DateRange(dateRange.first, dateRange.second))
        }
    }

    private fun Flow<Preferences>.toUserSettings(): Flow<UserPreferences> {
        return UserPreferencesFlow(this)
    }

    /**
     * Maps every emitted Preferences snapshot to one UserPreferences, in the same order, by
     * wrapping the downstream collector.
     */
    private inner class UserPreferencesFlow(private val source: Flow<Preferences>) : Flow<UserPreferences> {
        override suspend fun collect(collector: FlowCollector<UserPreferences>) {
            source.collect(UserPreferencesCollector(collector))
        }

        private inner class UserPreferencesCollector(
            private val collector: FlowCollector<UserPreferences>
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                val favouriteReports = value[PreferencesKeys.FAVOURITE_REPORTS]
                val dateRange = value[PreferencesKeys.DASHBOARD_DATE_RANGE]
                val dmismissed = value[PreferencesKeys.DISMISSED_IN_REVIEW_TOOL_TIP]
                val tooltipStep = value[PreferencesKeys.PAYMENTS_TOOLTIP_LAST_COMPLETED_STEP]
                val dismissGuide = value[PreferencesKeys.QUICK_GUIDE_DISMISSED]
                collector.emit(
                    UserPreferences(
                        favouriteReports = favouriteReports,
                        // Falls back to the last year when no range has been stored
                        dashboardDateRange = gson.fromJson(dateRange, DateRange::class.java)?.toPair()
                            ?: Pair(LocalDate.now().minusYears(1), LocalDate.now()),
                        tooltipPreferences = TooltipPreferences(tooltipStep, dmismissed ?: false),
                        quickGuideDismissed = dismissGuide
                    )
                )
            }
        }
    }
}
