/*
 * Declares Retrofit suspend endpoints for linking bank accounts through Plaid. They fetch link
 * tokens, list institutions and linked banks, and create or delete a bank link. Every method takes
 * a url prefix placed with encoded = true, so slashes in it stay unescaped. Results arrive as
 * retrofit2.Response, so HTTP errors don't throw and callers check isSuccessful before reading a
 * body.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.bankAccounts.BankWithAccountsDto
import com.valsaria.landlordstudio.data.model.bankAccounts.BankWithAccountsDtoIEnumerableApiResponse
import com.valsaria.landlordstudio.data.model.bankAccounts.InstitutionDtoIEnumerableApiResponse
import com.valsaria.landlordstudio.data.model.bankAccounts.LinkBankRequest
import com.valsaria.landlordstudio.data.model.bankAccounts.LinkTokenDtoApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BankLinkApi {
    /**
     * Products and AndroidPackage travel as query parameters, so Retrofit URL-encodes both
     * strings.
     */
    @GET("{url}/Plaid/linkToken")
    suspend fun getLinkToken(
        @Path(value = "url", encoded = true) url: String,
        @Query("Products") products: String,
        @Query("AndroidPackage") androidPackage: String
    ): Response<LinkTokenDtoApiResponse>
    
    @GET("{url}/BankLinks")
    suspend fun getBankLinks(
        @Path(value = "url", encoded = true) url: String
    ): Response<BankWithAccountsDtoIEnumerableApiResponse>

    @GET("{url}/Plaid/institutions")
    suspend fun getInstitutions(
        @Path(value = "url", encoded = true) url: String
    ): Response<InstitutionDtoIEnumerableApiResponse>

    /**
     * Response<Void> carries no body, so only the status code tells whether the delete worked.
     */
    @DELETE("{url}/BankLinks/plaid/{bankLinkId}")
    suspend fun deleteBankLink(
        @Path(value = "url", encoded = true) url: String,
        @Path("bankLinkId")bankLinkId: Int
    ): Response<Void>

    /**
     * The new link comes back as a bare BankWithAccountsDto, not inside the ApiResponse wrapper
     * that getBankLinks returns.
     */
    @POST("{url}/BankLinks/plaid")
    suspend fun createBankLink(
        @Path(value = "url", encoded = true) url: String,
        @Body body: LinkBankRequest
    ): Response<BankWithAccountsDto>

    /**
     * Takes the same queries as getLinkToken, but asks for a token scoped to one existing linked
     * account named in the path.
     */
    @GET("{url}/Plaid/{linkedBankAccountId}/linkToken")
    suspend fun getLinkTokenForAccount(
        @Path(value = "url", encoded = true) url: String,
        @Path("linkedBankAccountId") linkedBankAccountId: Int,
        @Query("Products") products: String,
        @Query("AndroidPackage") androidPackage: String
    ): Response<LinkTokenDtoApiResponse>
}
