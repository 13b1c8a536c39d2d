/*
 * Declares one Retrofit suspend endpoint that lists clients filtered by type.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.client.ClientDtoIEnumerableApiResponse
import com.valsaria.landlordstudio.data.model.client.ClientType
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ClientApi {
    /**
     * ClientType reaches the query through Retrofit's string conversion, which by default is its
     * toString value.
     */
    @GET("{url}/Clients")
    suspend fun getClients(
        @Path(value = "url", encoded = true)url: String,
        @Query("ClientType")clientType: ClientType
    ): Response<ClientDtoIEnumerableApiResponse>
}
