/*
 * Declares report access: a StateFlow of report definitions that may be null, a Boolean load call,
 * and generateReport, which yields a Uri that may be null.
 */
package app.repository

import android.net.Uri
import com.valsaria.landlordstudio.data.model.reports.definition.Report
import com.valsaria.landlordstudio.data.model.reports.definition.Reports
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The report definitions (bundled) and report downloads (`/api/ReportV2/{type}`). */
interface ReportRepository {
    fun observeReports(): StateFlow<Reports?>
    /**
     * Needs both a Report definition and a GenerateReportRequest for each download.
     */
    suspend fun generateReport(report: Report, request: GenerateReportRequest): Flow<Uri?>
    suspend fun loadDefinitions(): Flow<Boolean>
}
