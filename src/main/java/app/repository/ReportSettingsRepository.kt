/*
 * Declares reading, saving and loading of the report range, exposed as a GenerateReportRequest
 * that may be null.
 */
package app.repository

import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The organisation's report date range (`/api/OrganisationSettings`). */
interface ReportSettingsRepository {
    fun getSettingsFlow(): StateFlow<GenerateReportRequest?>
    /**
     * Takes two plain LocalDate values, while the flow holds a whole request.
     */
    suspend fun saveReportSettings(startDate: LocalDate, endDate: LocalDate): Flow<Boolean>
    suspend fun loadReportSettings(): Flow<Boolean>
}
