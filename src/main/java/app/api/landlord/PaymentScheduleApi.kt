/*
 * Declares one Retrofit suspend GET for a lease's payment schedules.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.payments.paymentSchedule.PaymentScheduleList
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentScheduleApi {
    /**
     * The prefix placeholder is named oldUrl, and leaseId is sent as the id query parameter.
     */
    @GET("{oldUrl}/api/PaymentSchedule/GetAll")
    suspend fun getPaymentSchedule(
        @Path(value = "oldUrl", encoded = true) oldUrl: String,
        @Query("id", encoded = true) leaseId: Int
    ): Response<PaymentScheduleList>
}
