package app.preferences

import com.valsaria.landlordstudio.data.model.UserPreferences
import com.valsaria.landlordstudio.data.model.reports.definition.Reports
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * The user's stored settings (favourite reports, dashboard date range, tooltips, quick guide), as
 * PreferencesRepositoryImpl keeps them in the data store.
 */
interface UserSettingsRepository {
    val preferencesFlow: Flow<UserPreferences>

    suspend fun setQuickGuideDismissed(dismissed: Boolean)
    suspend fun setPaymentsTooltipStep(step: Int)
    suspend fun setDefaultFavourites(reports: Reports, force: Boolean)
    fun addFavouriteReport(report: String): Flow<Boolean>
    suspend fun resetQuickGuide()
    suspend fun setReviewToolTipDismissed(dismissed: Boolean, force: Boolean)
    fun removeFavouriteReport(report: String): Flow<Boolean>
    suspend fun clearTooltips()
    suspend fun setDateRange(dateRange: Pair<LocalDate, LocalDate>)
}
