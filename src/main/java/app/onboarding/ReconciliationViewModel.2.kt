package app.onboarding

import com.valsaria.landlordstudio.data.faults.network.CredentialUpdateRequired
import com.valsaria.landlordstudio.data.faults.network.NotReadyException
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import com.valsaria.landlordstudio.data.model.bankAccounts.BankWithAccountsDto
import com.valsaria.landlordstudio.data.model.bankAccounts.LinkToken
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionsResponseDtoApiResponseWithPaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class ReconciliationViewModel {
    private class ConditionalRefreshCollector(
        private val viewModel: ReconciliationViewModel
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Only a true value triggers a refresh; false is ignored.
            if (value) {
                viewModel.observeSearchResults()
            }
        }
    }
    /**
     * Errors are swallowed, so a failed condition stream ends without a refresh or rethrow.
     */
    private class ConditionalRefreshErrorHandler : suspend (FlowCollector<Boolean>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<Boolean>, error: Throwable) {}
    }
    private class RefreshCollector(
        private val viewModel: ReconciliationViewModel
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Unlike the conditional collector, every emitted value triggers a refresh.
            viewModel.observeSearchResults()
        }
    }
    private class RefreshErrorHandler : suspend (FlowCollector<Boolean>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<Boolean>, error: Throwable) {}
    }
    /**
     * Filtered transaction lists
     */
    val reconciledTransactions: Flow<List<TransactionDto>> = ReconciledTransactionsFlow(
        observeFilteredResults()
    )
    private class ReconciledTransactionsCollector(
        private val downstream: FlowCollector<List<TransactionDto>>
    ) : FlowCollector<List<TransactionDto>> {
        override suspend fun emit(value: List<TransactionDto>) {
            val collection = ArrayList<TransactionDto>()
            value.forEach { transaction ->
                if (transaction.isReconciled && !transaction.isIgnored) {
                    collection.add(transaction)
                }
            }
            // A new list is emitted for every upstream list, including an empty one.
            downstream.emit(collection as List<TransactionDto>)
        }
    }
    private class ReconciledTransactionsFlow(
        private val upstream: Flow<List<TransactionDto>>
    ) : Flow<List<TransactionDto>> {
        override suspend fun collect(collector: FlowCollector<List<TransactionDto>>) {
            upstream.collect(ReconciledTransactionsCollector(collector))
        }
    }
    private class UnreconciledTransactionsCollector(
        private val downstream: FlowCollector<List<TransactionDto>>
    ) : FlowCollector<List<TransactionDto>> {
        override suspend fun emit(value: List<TransactionDto>) {
            val collection = ArrayList<TransactionDto>()
            value.forEach { transaction ->
                if (!transaction.isReconciled && !transaction.isIgnored) {
                    collection.add(transaction)
                }
            }
            downstream.emit(collection as List<TransactionDto>)
        }
    }
    private class UnreconciledTransactionsFlow(
        private val upstream: Flow<List<TransactionDto>>
    ) : Flow<List<TransactionDto>> {
        override suspend fun collect(collector: FlowCollector<List<TransactionDto>>) {
            upstream.collect(UnreconciledTransactionsCollector(collector))
        }
    }
    private class TransactionListCollector(
        private val downstream: FlowCollector<List<TransactionDto>>
    ) : FlowCollector<List<TransactionDto>> {
        override suspend fun emit(value: List<TransactionDto>) {
            // Passes every list through unchanged, ignored transactions included.
            downstream.emit(value as List<TransactionDto>)
        }
    }
    private class TransactionListFlow(
        private val upstream: Flow<List<TransactionDto>>
    ) : Flow<List<TransactionDto>> {
        override suspend fun collect(collector: FlowCollector<List<TransactionDto>>) {
            upstream.collect(TransactionListCollector(collector))
        }
    }
    val unreconciledTransactions: Flow<List<TransactionDto>> = UnreconciledTransactionsFlow(
        observeFilteredResults()
    )
    val transactions: Flow<List<TransactionDto>> = TransactionListFlow(
        observeFilteredResults()
    )
    /**
     * Finds the BankAccountDto whose linked bank account id matches the given one
     */
    fun getLinkedBankAccount(banks: List<BankWithAccountsDto>, linkedBankAccountId: Int?): BankAccountDto? {
        // Banks whose account list is null are skipped. The first matching account wins, and a
        // null id matches an account whose linked id is also null.
        return run {
            val accountLists = ArrayList<List<BankAccountDto>>()
            for (bank in banks) {
                val accounts = bank.accounts
                if (accounts != null) {
                    accountLists.add(accounts)
                }
            }
            accountLists.flatten()
        }.firstOrNull { account ->
            account.linkedBankAccountId == linkedBankAccountId
        }
    }
    private class NoOpErrorHandler : suspend (FlowCollector<LinkToken?>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<LinkToken?>, error: Throwable) {}
    }
    private class LinkTokenCollector(
        private val callback: (String) -> Unit
    ) : FlowCollector<LinkToken?> {
        override suspend fun emit(value: LinkToken?) {
            // A null token or token value never invokes the callback.
            value?.token?.let(callback)
        }
    }
    private class LoadingResetErrorHandler(
        private val viewModel: ReconciliationViewModel
    ) : suspend (FlowCollector<Boolean>, Throwable) -> Unit {
        /**
         * Without this reset, a failed link step would leave the link indicator on.
         */
        override suspend fun invoke(collector: FlowCollector<Boolean>, error: Throwable) {
            viewModel.setLinkLoading(false)
        }
    }
    private class LoadingStateCollector(
        private val viewModel: ReconciliationViewModel
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Link loading is cleared first. The bank account refresh then suspends this collector
            // until the refresh flow completes.
            viewModel.setLinkLoading(false)
            // Reload the bank accounts once the link step has finished
            viewModel.bankAccountsRepository.refreshBankAccounts().collect()
        }
    }
    private class TransactionsErrorHandler(
        private val viewModel: ReconciliationViewModel,
        private val bankAccountId: Int
    ) : suspend (FlowCollector<TransactionsResponseDtoApiResponseWithPaging?>, Throwable) -> Unit {
        override suspend fun invoke(
            collector: FlowCollector<TransactionsResponseDtoApiResponseWithPaging?>,
            error: Throwable
        ) {
            // Loading is cleared before either signal is emitted, so the indicator is already off
            // for whatever reacts to them.
            viewModel.setLoading(false)
            // A credential failure reports which bank account needs re-linking. Not-ready failures
            // only raise a flag, and any other error just ends loading.
            if (error is CredentialUpdateRequired) {
                viewModel.credentialUpdateRequired.emit(bankAccountId)
            } else if (error is NotReadyException) {
                viewModel.notReady.emit(true)
            }
        }
    }
    private class PagedTransactionsCollector(
        private val viewModel: ReconciliationViewModel
    ) : FlowCollector<TransactionsResponseDtoApiResponseWithPaging?> {
        override suspend fun emit(value: TransactionsResponseDtoApiResponseWithPaging?) {
            value?.data?.transactions?.forEach { transaction ->
                viewModel.addItem(transaction)
            }
            // The page is stored even when the response is null. Items are added before the page
            // and loading state change.
            viewModel.setTransactionsPage(value)
            viewModel.setLoading(false)
        }
    }
}
