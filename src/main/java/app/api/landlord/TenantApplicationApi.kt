/*
 * Retrofit calls that list tenant applications and cancel one by id.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.tenantApplications.TenantApplicationData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface TenantApplicationApi {
    /**
     * A null listing id is left out of the query entirely.
     */
    @GET("{url}/TenantApplications")
    suspend fun fetchTenantApplications(
        @Path("url", encoded = true) url: String,
        @Query("PropertyListingId") propertyListingId: String? = null
    ): Response<TenantApplicationData>

    /**
     * The id goes into the path unescaped, so it must already be URL-safe.
     */
    @PATCH("{url}/MelneTraApplications/{id}/cancel")
    suspend fun cancelTenantApplication(
        @Path("url", encoded = true) url: String,
        @Path("id", encoded = true) id: String
    ): Response<Void>
}
