/*
 * Retrofit call that deletes the account under the given base path segment.
 */
package app.api.landlord

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Path

interface AccountApi {
    @DELETE("{url}/Account")
    suspend fun deleteAccount(
        @Path("url", encoded = true) url: String
    ): Response<Void>
}
