/*
 * Holds the report date range in a state flow shared by callers, and loads or saves it through the
 * report settings API. Both operations are cold flows keyed by the app id. Each updates
 * settingsFlow before emitting true, and throws the NetworkErrors error for an unsuccessful
 * response, which leaves the stored range untouched.
 */
package app.repository

import android.app.Application
import app.api.landlord.ReportSettingsApi
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.organisationSettings.ReportSettingsDto
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import java.time.LocalDate
import ui.network.errors.NetworkErrors

class ReportSettingsRepositoryImpl(
    private val organisationSettingsApi: ReportSettingsApi,
    private val application: Application,
) : ReportSettingsRepository {

    private val settingsFlow = MutableStateFlow<GenerateReportRequest?>(null)

    override fun getSettingsFlow() = settingsFlow

    override suspend fun saveReportSettings(startDate: LocalDate, endDate: LocalDate) = flow {
        val appId = AppInfoHelper.getAppId(application.applicationInfo)
        val response = organisationSettingsApi.updateReportSettings(appId, ReportSettingsDto(endDate, startDate))

        if (response.isSuccessful) {
            // The stored range is built from the caller's arguments rather than from the server's
            // reply, and only after the update has succeeded.
            settingsFlow.emit(
                GenerateReportRequest(
                    endDate = endDate,
                    startDate = startDate,
                )
            )
            emit(true)
        } else {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }
    }

    override suspend fun loadReportSettings() = flow {
        val appId = AppInfoHelper.getAppId(application.applicationInfo)
        val response = organisationSettingsApi.getReportSettings(appId)
        if (response.isSuccessful) {
            val data = response.body()?.data
            if (data != null) {
                // Inside apply, startDate and endDate are read from the returned data.
                data.apply {
                    settingsFlow.emit(
                        GenerateReportRequest(
                            startDate = startDate,
                            endDate = endDate
                        )
                    )
                }
            } else {
                // A successful reply with no data clears the stored range to null, so callers must
                // read null as no saved settings as well as not yet loaded.
                settingsFlow.emit(null)
            }

            emit(true)
        } else {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }
    }
}
