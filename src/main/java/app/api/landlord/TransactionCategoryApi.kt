/*
 * Retrofit GET that lists transaction categories, optionally filtered by a category type; with the
 * default null type the CategoryType parameter is not sent.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.transactionCategories.TransactionCategoryResponseDtoIEnumerableApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TransactionCategoryApi {
    @GET("{url}/TransactionCategories")
    suspend fun fetchTransactionCategories(
        @Path("url", encoded = true) url: String,
        @Query("CategoryType") categoryType: String? = null
    ): Response<TransactionCategoryResponseDtoIEnumerableApiResponse>
}
