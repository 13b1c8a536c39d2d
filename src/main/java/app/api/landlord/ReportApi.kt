package app.api.landlord

import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming

/**
 * API interface for generating reports.
 */
interface ReportApi {
    /**
     * Generate a report of a specific type
     * @param url The base URL for the API
     * @param reportEndpoint The report endpoint path appended to the base URL
     * @param generateReportRequest Request parameters for the report
     * @return A streamed ResponseBody
     */
    @Streaming
    @POST("{url}{reportEndpoint}")
    suspend fun generateReport(
        @Path("url", encoded = true) url: String,
        @Path("reportEndpoint", encoded = true) reportEndpoint: String,
        @Body generateReportRequest: GenerateReportRequest,
    ): Response<ResponseBody>
}
