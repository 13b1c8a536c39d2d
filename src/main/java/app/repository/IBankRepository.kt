/*
 * Groups bank-feed state and calls: StateFlows for institutions, banks and reconcile and
 * link-transaction progress, one plain Flow for refreshing, and suspend operations that each
 * return a Flow of their result, a Boolean for actions and a nullable value for lookups.
 */
package app.repository

import com.pelleza.link.result.LinkSuccessMetadata
import com.valsaria.landlordstudio.data.model.ReconcileTransaction
import com.valsaria.landlordstudio.data.model.bankAccounts.BankWithAccountsDto
import com.valsaria.landlordstudio.data.model.bankAccounts.EntityLink
import com.valsaria.landlordstudio.data.model.bankAccounts.InstitutionDto
import com.valsaria.landlordstudio.data.model.bankAccounts.LinkToken
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionPeriodUnit
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionsResponseDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionsResponseDtoApiResponseWithPaging
import com.valsaria.landlordstudio.data.model.locale.Currency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import java.time.LocalDate

/** Bank feeds: linked banks, their transactions, reconciling and link tokens (BankRepository). */
interface IBankRepository {
    val institutions: StateFlow<List<InstitutionDto>>
    val reconciling: StateFlow<Boolean>
    /**
     * Typed as a plain Flow rather than a StateFlow, so it offers no current value to read
     * directly.
     */
    val refreshing: Flow<Boolean>
    val banks: StateFlow<List<BankWithAccountsDto>>
    val linkingTransaction: StateFlow<Boolean>

    suspend fun fetchInstitutions(): Flow<Boolean>
    suspend fun fetchTransactions(accountId: Int, daysBack: Int?, periodUnit: TransactionPeriodUnit): Flow<TransactionsResponseDtoApiResponseWithPaging?>
    /**
     * Takes an earlier paged response; nextPage picks which page relative to it is fetched.
     */
    suspend fun fetchTransactionsPage(pagedResponse: TransactionsResponseDtoApiResponseWithPaging, nextPage: Boolean): Flow<TransactionsResponseDtoApiResponseWithPaging?>
    suspend fun fetchBankAccounts(): Flow<Boolean>
    /**
     * Takes the link result metadata together with a public token string.
     */
    suspend fun linkBank(metadata: LinkSuccessMetadata, publicToken: String): Flow<Boolean>
    suspend fun deleteBankLink(bankLinkId: Int): Flow<Boolean>
    /**
     * bankAccountId is nullable, so a token can be requested without an account.
     */
    suspend fun createLinkToken(bankAccountId: Int?): Flow<LinkToken?>
    suspend fun reconcileTransaction(transaction: ReconcileTransaction): Flow<Boolean>
    /**
     * Every transaction field is passed separately, with the amount as a Currency and the target
     * given as an EntityLink.
     */
    suspend fun linkTransaction(
        address: EntityLink,
        transactionId: String,
        title: String,
        description: String,
        vendorName: String,
        transactionDate: LocalDate,
        amount: Currency,
        transactionType: TransactionType
    ): Flow<Boolean>
    /**
     * Takes the chosen transaction along with a TransactionsResponseDto.
     */
    suspend fun ignoreTransactions(transaction: TransactionDto, transactionsResponseDto: TransactionsResponseDto): Flow<Boolean>
    suspend fun deleteLinkedItems(accountId: Int, includeOptions: Boolean): Flow<Boolean>
    suspend fun renameBankAccount(bankAccountId: Int, newName: String): Flow<Boolean>
}
