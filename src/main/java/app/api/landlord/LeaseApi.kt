/*
 * Declares Retrofit suspend endpoints that create a lease and list all leases.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.LeaseCreatedResponse
import com.valsaria.landlordstudio.data.model.lease.CreateLease
import com.valsaria.landlordstudio.data.model.lease.LeaseResponseDtoIEnumerableApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LeaseApi {

    /**
     * Unlike the list call, this path has an api segment and a trailing slash, which Retrofit
     * keeps as written.
     */
    @POST("{url}/api/Lease/")
    suspend fun createLease(
        @Path("url", encoded = true) url: String,
        @Body body: CreateLease
    ): Response<LeaseCreatedResponse>

    /**
     * The list becomes one Include parameter per element, so the default sends
     * Include=paymentStatus once.
     */
    @GET("{url}/Leases/")
    suspend fun getAllLeases(
        @Path("url", encoded = true) url: String,
        @Query("Include") include: List<String> = listOf("paymentStatus")
    ): Response<LeaseResponseDtoIEnumerableApiResponse>

}
