/*
 * Declares Retrofit suspend endpoints that read and replace report settings on one path.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.organisationSettings.ReportSettingsDto
import com.valsaria.landlordstudio.data.model.organisationSettings.ReportSettingsDtoApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface ReportSettingsApi {
    /**
     * GET wraps the settings in ReportSettingsDtoApiResponse, while PUT takes a bare
     * ReportSettingsDto and returns no body. A value read here must therefore be taken out of the
     * wrapper before it is passed to updateReportSettings.
     */
    @GET("{url}/OrganisationSettings/Report")
    suspend fun getReportSettings(
        @Path(value = "url", encoded = true) url: String,
    ): Response<ReportSettingsDtoApiResponse>

    @PUT("{url}/OrganisationSettings/Report")
    suspend fun updateReportSettings(
        @Path(value = "url", encoded = true) url: String,
        @Body settings: ReportSettingsDto,
    ): Response<Void>
}
