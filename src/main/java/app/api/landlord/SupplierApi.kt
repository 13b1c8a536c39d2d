/*
 * Single Retrofit GET that lists suppliers beneath the caller's unescaped url segment, returning
 * the raw response.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.suppliers.SupplierDtoIEnumerableApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface SupplierApi {
    @GET("{url}/Suppliers")
    suspend fun fetchSuppliers(
        @Path("url", encoded = true) url: String
    ): Response<SupplierDtoIEnumerableApiResponse>
}
