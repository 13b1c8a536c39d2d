/*
 * Declares Retrofit suspend endpoints for reconciling bank transactions. They link a transaction,
 * ignore a batch, delete reconciliation items and create a transaction from multipart form data.
 * Each path starts with the caller's url prefix, kept unescaped, and each call stands alone.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.DeleteLinkedItems
import com.valsaria.landlordstudio.data.model.Int32Entity
import com.valsaria.landlordstudio.data.model.bankAccounts.IgnoreTransactionsRequestDto
import com.valsaria.landlordstudio.data.model.bankAccounts.LinkTransactionRequest
import com.valsaria.landlordstudio.data.model.bankAccounts.ReconcileTransactionResponseDtoApiResponse
import com.valsaria.landlordstudio.data.model.bankAccounts.ReconcileTransactionResponseDtoIEnumerableApiResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface BankReconciliationApi {
    @POST("{url}/BankReconciliation/transaction/link")
    suspend fun linkTransaction(
        @Path(value = "url", encoded = true) url: String,
        @Body body: LinkTransactionRequest,
    ): Response<ReconcileTransactionResponseDtoApiResponse>

    @POST("{url}/BankReconciliation/transactions/ignore")
    suspend fun ignoreTransactions(
        @Path(value = "url", encoded = true) url: String,
        @Body body: IgnoreTransactionsRequestDto,
    ): Response<ReconcileTransactionResponseDtoIEnumerableApiResponse>

    @HTTP(method = "DELETE", path = "{url}/BankReconciliation/{id}", hasBody = true)
    suspend fun deleteReconciliationItems(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: Int,
        @Body deleteLinkedItems: DeleteLinkedItems
    ): Response<Void>

    /**
     * Each MultipartBody.Part in the list goes out as its own part, so the caller sets names and
     * content types. The new record's id returns as an Int32Entity.
     */
    @Multipart
    @POST("{url}/BankReconciliation/transaction")
    suspend fun createTransaction(
        @Path(value = "url", encoded = true)  url: String,
        @Part body: List<MultipartBody.Part>,
    ): Response<Int32Entity>
}
