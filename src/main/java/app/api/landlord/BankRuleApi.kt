/*
 * Declares Retrofit suspend create, read, update and delete endpoints for bank rules under the
 * caller's url prefix. Create and update both send a CreateBankRule body and both return a
 * StringEntity. A rule is addressed by a String id.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.StringEntity
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRulesDtoApiEnumerableResponse
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.CreateBankRule
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface BankRuleApi {
    @POST("{url}/BankRules")
    suspend fun createBankRule(
        @Path(value = "url", encoded = true) url: String,
        @Body body: CreateBankRule
    ): Response<StringEntity>

    @GET("{url}/BankRules")
    suspend fun getBankRules(
        @Path(value = "url", encoded = true) url: String
    ): Response<BankRulesDtoApiEnumerableResponse>

    /**
     * The id is placed with encoded = true, so Retrofit does not escape it, and reserved
     * characters in it would change the path.
     */
    @PUT("{url}/BankRules/{id}")
    suspend fun updateBankRule(
        @Path(value = "url", encoded = true) url: String,
        @Path("id", encoded = true) id: String,
        @Body body: CreateBankRule
    ): Response<StringEntity>

    @DELETE("{url}/BankRules/{id}")
    suspend fun deleteBankRule(
        @Path(value = "url", encoded = true) url: String,
        @Path("id", encoded = true) id: String
    ): Response<Void>
}
