package app.repository

import android.content.Context
import android.net.Uri
import app.api.landlord.ReportApi
import app.di.GsonFactory
import app.preferences.UserSettingsRepository
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.reports.definition.Report
import com.valsaria.landlordstudio.data.model.reports.definition.Reports
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ui.network.errors.NetworkErrors

class ReportRepositoryImpl(
	val applicationContext : Context,
	val preferenceRepository: UserSettingsRepository,
    val reportsApi : ReportApi,
) : ReportRepository {

    /**
     * Stays null until loadDefinitions has run.
     */
    private val reportsFlow = MutableStateFlow<Reports?>(null)

	override fun observeReports(): StateFlow<Reports?> = reportsFlow

	override suspend fun generateReport(
		report : Report,
		request : GenerateReportRequest,
	) : Flow<Uri?> = flow {

		val appId = AppInfoHelper.getAppIdentifier(applicationContext.applicationInfo)
		val reportResponse = reportsApi.generateReport(appId, report.endpoint, request)

		// Failures surface as a thrown error to the collector, never as a null emission.
		if (reportResponse.isSuccessful.not())
			throw NetworkErrors.instance.fromRetrofitResponse(reportResponse)

		// Save the response and emit the uri pointing to it
		val uri = reportResponse.body()?.let {
			// For example, "attachment; filename=rent.pdf" yields rent.pdf. A missing header or a
			// missing filename key falls back to the report's localised title plus ".pdf".
			val contentDisposition = reportResponse.headers()["content-disposition"]
			val filename = contentDisposition?.split(";")
				?.mapNotNull {
					val split = it.split("=")

					// Only parts with exactly one "=" become pairs, so bare tokens like
					// "attachment" are dropped, and so are values that contain "=".
					if (split.size == 2) {
						split[0].trim() to split[1].trim()
					} else {
						null
					}
				}
				?.toMap()
				?.get("filename") ?: "${report.getLocalisedTitle()}.pdf"

				// Filename/Paths cannot handle "/"
				it.writeToCacheAndGetUri(
					applicationContext = applicationContext,
					fileName = filename.replace("/", "_")
				)

			}

		// Emit the file uri, or null when the response had no body
		emit(uri)

	}.flowOn(Dispatchers.IO)


	override suspend fun loadDefinitions(): Flow<Boolean> = flow {

		// read the list of reports from bundled assets
		val json = applicationContext.assets.open("reports/reports.json").bufferedReader().use {
			it.readText()
		}
		// parse the response into the Reports model
		GsonFactory.gson.fromJson(json, Reports::class.java).apply {
			// post it for anyone that's using it right away
			reportsFlow.emit(this)
			// save it for later
			preferenceRepository.setDefaultFavourites(this, false)
		}
		// Only reached after the definitions are posted and saved, so this flow never emits false.
		emit(true)

	}
}
