/*
 * Declares suspending Retrofit calls to list properties and to create one, both under a
 * caller-supplied url prefix that is inserted into the path without escaping.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.CreateProperty
import com.valsaria.landlordstudio.data.model.ParentPropertyData
import com.valsaria.landlordstudio.data.model.Properties
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PropertyApi {

    @GET("{url}/properties")
    suspend fun getProperties(@Path(value = "url", encoded = true) url: String): Response<Properties>

    /**
     * The new property is serialized as the request body, and the response body is read as
     * ParentPropertyData.
     */
    @POST("{url}/properties")
    suspend fun createProperty(
        @Path(value = "url", encoded = true) url: String,
        @Body createProperty: CreateProperty,
    ): Response<ParentPropertyData>
}
