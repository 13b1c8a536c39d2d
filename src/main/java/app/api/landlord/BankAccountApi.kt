/*
 * Retrofit calls for a linked bank account: listing its transactions in pages, and renaming it by
 * PATCH. The account id is placed unescaped in the path next to the caller's url segment.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.bankAccounts.RenameBankAccountDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionPeriodUnit
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionsResponseDtoApiResponseWithPaging
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface BankAccountApi {
    /**
     * Takes a complete request address instead of the {url} template, yet returns the same paged
     * transactions type as the filtered fetch below.
     */
    @GET
    suspend fun fetchTransactionsPage(
        @Url url: String
    ): Response<TransactionsResponseDtoApiResponseWithPaging>

    /**
     * Either null period value is left out of the query string.
     */
    @GET("{url}/BankAccounts/{linkedBankAccountId}/transactions")
    suspend fun fetchBankAccountTransactions(
        @Path("url", encoded = true) url: String,
        @Path("linkedBankAccountId", encoded = true) linkedBankAccountId: Int,
        @Query("TransactionPeriodAmount") transactionPeriodAmount: Int?,
        @Query("TransactionPeriodUnit") transactionPeriodUnit: TransactionPeriodUnit?,
    ): Response<TransactionsResponseDtoApiResponseWithPaging>

    @PATCH("{url}/BankAccounts/{linkedBankAccountId}/name")
    suspend fun renameBankAccount(
        @Path("url", encoded = true) url: String,
        @Path("linkedBankAccountId", encoded = true) linkedBankAccountId: Int,
        @Body renameBankAccountDto: RenameBankAccountDto
    ): Response<Void>
}
