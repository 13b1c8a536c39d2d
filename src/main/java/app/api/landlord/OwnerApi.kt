/*
 * Declares one Retrofit suspend GET that lists owners under the caller's url prefix, wrapped in
 * OwnerDtoIEnumerableApiResponse.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.owners.OwnerDtoIEnumerableApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface OwnerApi {
    @GET("{url}/Owners")
    suspend fun getOwners(
        @Path(value = "url", encoded = true) url: String
    ): Response<OwnerDtoIEnumerableApiResponse>
}
