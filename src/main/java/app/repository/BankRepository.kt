/*
 * Wraps the bank link, bank account and reconciliation APIs behind one app-wide singleton, and
 * publishes shared state as StateFlows that the UI can observe. Each operation returns a cold
 * flow, so its request runs only when the flow is collected, and runs again each time it is
 * collected. Every request sends the app identifier read from the application info. A response
 * that is not successful is turned into a thrown error by NetworkErrors, which reaches the
 * collector. A successful response either emits true or emits the response body, and some
 * operations also update the shared institutions or banks lists or toggle a busy flag around the
 * request.
 */
package app.repository

import android.content.Context
import app.api.landlord.BankAccountApi
import app.api.landlord.BankLinkApi
import app.api.landlord.BankReconciliationApi
import app.onboarding.withModified
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.faults.network.CredentialUpdateRequired
import com.valsaria.landlordstudio.data.faults.network.NotReadyException
import com.valsaria.landlordstudio.data.model.DeleteLinkedItems
import com.valsaria.landlordstudio.data.model.ExtraErrorCode
import com.valsaria.landlordstudio.data.model.ReconcileTransaction
import com.valsaria.landlordstudio.data.model.apiErrorResponseBody
import com.valsaria.landlordstudio.data.model.bankAccounts.BankWithAccountsDto
import com.valsaria.landlordstudio.data.model.bankAccounts.EntityLink
import com.valsaria.landlordstudio.data.model.bankAccounts.IgnoreTransactionsRequestDto
import com.valsaria.landlordstudio.data.model.bankAccounts.InstitutionDto
import com.valsaria.landlordstudio.data.model.bankAccounts.LinkBankRequest
import com.valsaria.landlordstudio.data.model.bankAccounts.LinkTransactionRequest
import com.valsaria.landlordstudio.data.model.bankAccounts.RenameBankAccountDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionPeriodUnit
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionsResponseDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionsResponseDtoApiResponseWithPaging
import com.valsaria.landlordstudio.data.model.locale.Currency
import com.pelleza.link.result.LinkSuccessMetadata
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import ui.network.errors.NetworkErrors
import java.time.LocalDate

@Singleton
class BankRepository @Inject constructor(
    @ApplicationContext
    val applicationContext: Context,
    val bankReconciliationApi: BankReconciliationApi,
    val bankLinksApi: BankLinkApi,
    val bankAccountsApi: BankAccountApi
) : IBankRepository {
    /**
     * Cached institution list; starts empty and is replaced only by fetchInstitutions, and only
     * when the response carries non-null data.
     */
    private val _institutions = MutableStateFlow<List<InstitutionDto>>(emptyList())
    override val institutions: StateFlow<List<InstitutionDto>>
        get() = _institutions
    /**
     * Busy flag for fetchBankAccounts only; it is exposed below as a plain Flow rather than a
     * StateFlow.
     */
    private val _refreshing = MutableStateFlow(false)
    /**
     * Busy flag for reconcileTransaction only; other reconciliation calls such as
     * ignoreTransactions leave it untouched.
     */
    private val _reconciling = MutableStateFlow(false)
    override val reconciling: StateFlow<Boolean>
        get() = _reconciling
    override val refreshing: Flow<Boolean>
        get() = _refreshing
    /**
     * Linked banks with their accounts; fetchBankAccounts replaces it, linkBank merges one entry
     * into it, and a failed response from either one clears it.
     */
    private val _banks = MutableStateFlow<List<BankWithAccountsDto>>(emptyList())
    override val banks: StateFlow<List<BankWithAccountsDto>>
        get() = _banks
    /**
     * Busy flag for linkTransaction, set directly through value rather than by emit.
     */
    private val _linkingTransaction = MutableStateFlow(false)
    override val linkingTransaction: StateFlow<Boolean>
        get() = _linkingTransaction


    /**
     * Emits true whenever the response succeeds, even when its data is null; in that case the
     * previous institution list is kept.
     */
    override suspend fun fetchInstitutions() = flow {
        val appId = AppInfoHelper.getAppIdentifier(applicationContext.applicationInfo)
        val response = bankLinksApi.getInstitutions(appId)
        if (!response.isSuccessful) {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }
        val result = response.body()?.data
        if (result != null) {
            _institutions.emit(result)
        }
        emit(true)
    }

    /**
     * On HTTP 409 the API error sub-code picks the exception: NotReady gives NotReadyException,
     * ReauthenticationRequired gives CredentialUpdateRequired, and any other sub-code makes the
     * lambda return null. The raw body is emitted, so a collector can receive null.
     */
    override suspend fun fetchTransactions(accountId: Int, daysBack: Int?, periodUnit: TransactionPeriodUnit) =
        flow {
            val appId = AppInfoHelper.getAppIdentifier(applicationContext.applicationInfo)
            val response = bankAccountsApi.fetchBankAccountTransactions(appId, accountId, daysBack, periodUnit)
            if (!response.isSuccessful) {
                throw NetworkErrors.instance.fromRetrofitResponse(
                    response,
                    ExtraErrorCode(409) {
                        when (it.apiErrorResponseBody()?.subCode) {
                            "NotReady" -> {
                                NotReadyException()
                            }

                            "ReauthenticationRequired" -> {
                                CredentialUpdateRequired()
                            }

                            else -> {
                                null
                            }
                        }
                    }
                )
            }
            val result = response.body()
            emit(result)
        }

    override suspend fun fetchTransactionsPage(
        pagedResponse: TransactionsResponseDtoApiResponseWithPaging,
        nextPage: Boolean
    ) =
        flow {
            // The flow completes without emitting if there is no paging block or no URL in the
            // chosen direction, so a collector must treat an empty flow as having no more pages.
            val paging = pagedResponse.paging
            if (paging == null) {
                return@flow
            } else {
                // For example, nextPage = true with paging.next null ends the flow at once, while
                // nextPage = false with prev set fetches the previous page.
                val pageUrl = if (nextPage) paging.next else paging.prev
                if (pageUrl == null) {
                    return@flow
                } else {
                    // The page URL from the paging block is passed as is, so no app identifier is
                    // sent on this call; the 409 handling below is the same as in
                    // fetchTransactions.
                    val response = bankAccountsApi.fetchTransactionsPage(pageUrl)
                    if (!response.isSuccessful) {
                        throw NetworkErrors.instance.fromRetrofitResponse(
                            response,
                            ExtraErrorCode(409) {
                                when (it.apiErrorResponseBody()?.subCode) {
                                    "NotReady" -> {
                                        NotReadyException()
                                    }

                                    "ReauthenticationRequired" -> {
                                        CredentialUpdateRequired()
                                    }

                                    else -> {
                                        null
                                    }
                                }
                            }
                        )
                    }
                    val result = response.body()
                    emit(result)
                }
            }
        }


    override suspend fun fetchBankAccounts() = flow {
        val appId = AppInfoHelper.getAppIdentifier(applicationContext.applicationInfo)
        val response = bankLinksApi.getBankLinks(appId)
        if (!response.isSuccessful) {
            // The list is cleared before throwing, so observers stop showing accounts from an
            // earlier successful fetch.
            _banks.emit(emptyList())
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }
        // A successful response with null data leaves the current list unchanged but still emits
        // true.
        val result = response.body()?.data
        if (result != null) {
            _banks.emit(result)
        }
        emit(true)
    }
        .onStart {
            // onStart runs before the request is made, so refreshing is already true while the
            // call is in flight.
            _refreshing.emit(true)
        }
        .onCompletion {
            // onCompletion runs on normal completion, on a thrown error and on cancellation, so
            // the flag cannot stay stuck at true.
            _refreshing.emit(false)
        }

    override suspend fun linkBank(metadata: LinkSuccessMetadata, publicToken: String) = flow {
        val appId = AppInfoHelper.getAppIdentifier(applicationContext.applicationInfo)
        // publicToken comes from a successful bank link flow; bankName falls back to an empty
        // string when the metadata has no institution or the institution has no name.
        val linkBankRequestDto = LinkBankRequest(
            token = publicToken,
            bankName = metadata.institution?.name.orEmpty()
        )

        val response = bankLinksApi.createBankLink(appId, linkBankRequestDto)
        if (!response.isSuccessful) {
            // As in fetchBankAccounts, a failure clears the whole banks list, not just the bank
            // being linked.
            _banks.emit(emptyList())
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }
        val result = response.body()
        if (result != null) {
            // Replace the bank with the same link id, or append it if it is new
            _banks.update { banksList ->
                val index = banksList.indexOfFirst { it.bankLinkId == result.bankLinkId }
                // With stored link ids [3, 7], a result with id 7 replaces the entry at index 1,
                // while id 9 is appended to give [3, 7, 9]; update retries the lambda if the list
                // changes at the same time.
                if (index == -1) banksList + result else banksList.withModified(index) { result }
            }
        }
        emit(true)
    }

    /**
     * Does not remove the link from the banks list, so observers keep the old entry until
     * fetchBankAccounts runs again.
     */
    override suspend fun deleteBankLink(bankLinkId: Int) = flow {
        val appId = AppInfoHelper.getAppIdentifier(applicationContext.applicationInfo)
        val response = bankLinksApi.deleteBankLink(appId, bankLinkId)
        if (!response.isSuccessful) {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }
        emit(true)
    }

    override suspend fun createLinkToken(bankAccountId: Int?) = flow {
        val appId = AppInfoHelper.getAppIdentifier(applicationContext.applicationInfo)
        // With an account id the token is requested for that account, otherwise a general token is
        // requested; both calls pass the same product string and package name.
        val response = if (bankAccountId != null) {
            bankLinksApi.getLinkTokenForAccount(appId, bankAccountId, "Transactions", "com.valsaria.landlordstudio")
        } else {
            bankLinksApi.getLinkToken(appId, "Transactions", "com.valsaria.landlordstudio")
        }
        if (!response.isSuccessful) {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }
        // The token data is emitted as is and may be null even when the response succeeds.
        val result = response.body()?.data
        emit(result)
    }


    override suspend fun reconcileTransaction(transaction: ReconcileTransaction) = flow {
        val appId = AppInfoHelper.getAppIdentifier(applicationContext.applicationInfo)
        // The transaction is sent as the list returned by asPartsList.
        val partList = transaction.asPartsList()
        val response = bankReconciliationApi.createTransaction(appId, partList)
        if (!response.isSuccessful) {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }
        emit(true)
    }
        .onStart {
            // reconciling is raised before the request and, through onCompletion, lowered on
            // success, on an error or on cancellation.
            _reconciling.emit(true)
        }
        .onCompletion {
            _reconciling.emit(false)
        }


    /**
     * linkingTransaction follows the same rule as reconciling: true while the request runs, false
     * once it ends; an error reaches the collector.
     */
    override suspend fun linkTransaction(
        address: EntityLink,
        transactionId: String,
        title: String,
        description: String,
        vendorName: String,
        transactionDate: LocalDate,
        amount: Currency,
        transactionType: TransactionType
    ) = flow {
        val appId = AppInfoHelper.getAppIdentifier(applicationContext.applicationInfo)
        // The arguments are passed by position, so their order must match the parameters of the
        // LinkTransactionRequest constructor.
        val linkTransactionRequest = LinkTransactionRequest(
            address,
            transactionId,
            title,
            description,
            vendorName,
            transactionDate,
            amount,
            transactionType
        )
        val response = bankReconciliationApi.linkTransaction(appId, linkTransactionRequest)
        if (!response.isSuccessful) {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }

        emit(true)

    }.onStart { _linkingTransaction.value = true }
        .onCompletion { _linkingTransaction.value = false }

    override suspend fun ignoreTransactions(
        transaction: TransactionDto,
        transactionsResponseDto: TransactionsResponseDto
    ) = flow {
        val appId = AppInfoHelper.getAppIdentifier(applicationContext.applicationInfo)
        // The request covers exactly one transaction, built with the provider account id and
        // currency code of the response it came from, so the transaction should belong to that
        // same response.
        val requestBody = IgnoreTransactionsRequestDto(
            transactionsResponseDto.providerAccountId,
            listOf(transaction.toIgnoreTransactionDto(transactionsResponseDto.accountCurrencyCode))
        )
        val response = bankReconciliationApi.ignoreTransactions(appId, requestBody)
        if (!response.isSuccessful) {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }

        emit(true)

    }


    /**
     * includeOptions is passed as deleteLinkedItems in the request body.
     */
    override suspend fun deleteLinkedItems(accountId: Int, includeOptions: Boolean) = flow {
        val appId = AppInfoHelper.getAppIdentifier(applicationContext.applicationInfo)
        val requestBody = DeleteLinkedItems(
            deleteLinkedItems = includeOptions
        )
        // accountId picks the account whose reconciliation items are deleted; the shared lists are
        // not changed here.
        val response = bankReconciliationApi.deleteReconciliationItems(appId, accountId, requestBody)

        if (!response.isSuccessful) {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }

        emit(true)
    }

    /**
     * Only the server side is renamed; the banks list keeps the old name until it is fetched
     * again.
     */
    override suspend fun renameBankAccount(bankAccountId: Int, newName: String) = flow {
        val appId = AppInfoHelper.getAppIdentifier(applicationContext.applicationInfo)
        val renameBankAccountDto = RenameBankAccountDto(newName)
        val response = bankAccountsApi.renameBankAccount(appId, bankAccountId, renameBankAccountDto)
        if (!response.isSuccessful) {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }

        emit(true)
    }
}
