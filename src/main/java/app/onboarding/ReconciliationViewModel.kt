/*
 * Holds the transactions of one selected bank account, filtered by a description search through
 * the FilterState base. It also drives the repository calls that load, page through, link, ignore
 * and reconcile those transactions. A selected account id goes into selectedPeriod, and
 * searchUnreconciledLeases reads it and reloads through loadPaymentsForTransaction; the calls that
 * change a transaction on the server end in that reload. Every transactions fetch submits its
 * transactions and stores its response with setPaging, and reconcile, ignore and paging calls read
 * that stored response, so they do nothing until a load has succeeded. A fetch failure becomes
 * state: CredentialUpdateRequired emits the account id on suggestion, and NotReadyException sets
 * isSearching.
 */
package app.onboarding

import androidx.compose.runtime.mutableStateOf
import app.repository.BankRepository
import app.repository.LeaseDataSource
import app.repository.SuppliersRepository
import app.state.orFlows
import androidx.lifecycle.viewModelScope
import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestionResponseDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionPeriodUnit
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionsResponseDtoApiResponseWithPaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import ui.filter.FilterState
import app.listing.ListFilter
import app.listing.ListSort
import com.valsaria.landlordstudio.data.faults.network.CredentialUpdateRequired
import com.valsaria.landlordstudio.data.faults.network.NotReadyException
import com.valsaria.landlordstudio.data.model.ReconcileTransaction
import com.valsaria.landlordstudio.data.model.lease.LeaseResponseDto
import kotlinx.coroutines.flow.flow
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import com.valsaria.landlordstudio.data.model.bankAccounts.BankWithAccountsDto
import com.valsaria.landlordstudio.data.model.bankAccounts.LinkToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filter state over transactions that starts empty, offers one search filter matching on the
 * transaction description, and keeps the order the server sends.
 */
class ReconciliationViewModel(
    private val paymentReconciliationRepository: BankRepository,
    private val leasesRepository: LeaseDataSource,
    private val suppliersRepository: SuppliersRepository,
    dispatcher: kotlinx.coroutines.CoroutineDispatcher = Dispatchers.IO
) : FilterState<TransactionDto>(
    filterSearchOptions = listOf(
        ListFilter(
            title = "Search",
            filterItem = TransactionSearchFilter,
            icon = null
        )
    ),
    sortOptions = listOf(
        ListSort("Default", ListCopier, null)
    ),
    dispatcher = dispatcher
) {

    /**
     * Emits each filtered list cut down to transactions that are reconciled and not ignored,
     * keeping their order.
     */
    val leaseSuggestions: Flow<List<TransactionDto>> = ReconciledTransactionsFlow(filterFlow())
    /**
     * Emits each filtered list cut down to transactions that are neither reconciled nor ignored,
     * so an ignored transaction shows in neither this flow nor leaseSuggestions.
     */
    val supplierSuggestions: Flow<List<TransactionDto>> = UnreconciledTransactionsFlow(filterFlow())
    /**
     * Passes each filtered list through unchanged, ignored transactions included.
     */
    val paymentSuggestions: Flow<List<TransactionDto>> = TransactionListFlow(filterFlow())
    val matchedPayments = paymentReconciliationRepository.reconciling.orFlows(
        paymentReconciliationRepository.linkingTransaction
    )

    /**
     * Holds the id that allLeases matches against linkedBankAccountId and that
     * searchUnreconciledLeases passes to fetchTransactions as the account id. Null means none is
     * chosen, and it makes that reload a no-op.
     */
    private val selectedPeriod = MutableStateFlow<Int?>(null)
    private val _pendingSuggestions = paymentReconciliationRepository.banks
    val unreconciledLeases= leasesRepository.getLeases()
    /**
     * Recomputed whenever the bank list or selectedPeriod changes, emitting the matching
     * BankAccountDto or null. Example: it stays null until a bank list arrives that holds an
     * account whose linkedBankAccountId equals the selected id.
     */
    val allLeases = combine(_pendingSuggestions, selectedPeriod) { banks, id -> getLinkedBankAccount(banks, id) }
    /**
     * Last transactions response. reconcileTransaction, reconcileSuggestion and executePagingFetch
     * return without sending anything while it is null.
     */
    private val _paging = mutableStateOf<TransactionsResponseDtoApiResponseWithPaging?>(null)
    private val _refreshFlow = MutableSharedFlow<Int>()
    val refreshFlow = _refreshFlow.asSharedFlow()

    private val _isLoading = mutableStateOf(false)
    private val _isSaving = mutableStateOf(false)
    // Null is emitted to clear the current suggestion. The last value is kept for a screen that
    // starts collecting after the account's answer came back.
    private val _suggestion = MutableSharedFlow<Int?>(replay = 1)
    val suggestion: SharedFlow<Int?> get() = _suggestion
    /**
     * Set true when a transactions fetch fails with NotReadyException; only applySearchUpdates
     * sets it back to false.
     */
    private val _isSearching = MutableStateFlow(false)
    val isSearching: StateFlow<Boolean> get() = _isSearching
    private val _isProcessing = MutableStateFlow(false)
    val toastMessages = MutableSharedFlow<String>()
    val isProcessing: StateFlow<Boolean> get() = _isProcessing
    /**
     * Reads Compose state, so a composable calling it recomposes when setPaging replaces the
     * response.
     */
    fun getPaging() = _paging.value
    val isSaving get() = _isSaving.value
    val isLoading get() = _isLoading.value
    private val _searchText = mutableStateOf<String?>(null)
    fun setLoading(value: Boolean) {
        _isLoading.value = value
    }

    fun setPaging(paging: TransactionsResponseDtoApiResponseWithPaging?) {
        _paging.value = paging
    }

    val period = listOf(
        TransactionPeriod(3),
        TransactionPeriod(6),
        TransactionPeriod(9),
        TransactionPeriod(12),
        TransactionPeriod(24)
    )

    /**
     * Calls deleteLinkedItems with the id and true, then reloads the selected account after every
     * value emitted, whatever that value is. An error is dropped with no reload. A caller passing
     * a non-null Int reaches this overload rather than loadPayments(Int?), because Kotlin picks
     * the more specific parameter type.
     */
    fun loadPayments(filterId: Int) {
        viewModelScope.launch {
            paymentReconciliationRepository.deleteLinkedItems(filterId, true)
                .catch(RefreshErrorHandler())
                .collect(RefreshCollector(this@ReconciliationViewModel))
        }
    }

    /**
     * Same call as loadPayments(Int), but it reloads only when the emitted value is true; false or
     * an error leaves the list as it is.
     */
    fun loadPaymentSuggestions(filterId: Int) {
        viewModelScope.launch {
            paymentReconciliationRepository.deleteLinkedItems(filterId, true)
                .catch(ConditionalRefreshErrorHandler())
                .collect(ConditionalRefreshCollector(this@ReconciliationViewModel))
        }
    }

    /**
     * Emitting the id already held does not re-trigger allLeases, since a StateFlow drops a value
     * equal to its current one.
     */
    fun updatePeriodSelection(period: Int?) {
        viewModelScope.launch(dispatcher) {
            selectedPeriod.emit(period)
        }
    }

    /** A shown transactions page loads the bank list, in which the selected account is found. */
    fun setPageVisible(visible: Boolean) {
        // catch {} ends the flow quietly on failure, and the values emitted are not used here.
        if (visible) viewModelScope.launch { paymentReconciliationRepository.fetchBankAccounts().catch { }.collect() }
    }

    fun clearSuggestions() {
        viewModelScope.launch(Dispatchers.Default) {
            _suggestion.emit(null)
        }
    }

    fun searchUnreconciledLeases() {

        viewModelScope.launch {
            // Only the current account is reloaded; a later selection loads through its own call.
            selectedPeriod.take(1).collectLatest { selectedPeriod ->
                if (selectedPeriod == null)
                    // With no account selected nothing loads, and the loading flag is left as it
                    // was.
                    return@collectLatest

                // Set here because loadPaymentsForTransaction sets the flag only inside its own
                // launched coroutine, so without this the flag would flip later.
                setLoading(true)
                loadPaymentsForTransaction(selectedPeriod)
            }
        }
    }

    /**
     * Runs both refreshes one after the other in one coroutine. Each catch {} completes its flow
     * normally, so a failing lease refresh still lets the supplier refresh run.
     */
    fun loadLeaseAndSupplierOptions() {
        viewModelScope.launch(dispatcher) {
            leasesRepository.fetchLeasesGroupedByProperty()
                .catch { }
                .collect()

            suppliersRepository.refresh()
                .catch { }
                .collect()
        }
    }

    /**
     * Loads an account with no period and a month unit, replaces the list with the transactions
     * and stores the response. A null id returns before the loading flag is touched.
     */
    fun loadPaymentsForTransaction(transactionId: Int?) {
        viewModelScope.launch(dispatcher) {
            transactionId ?: return@launch
            setLoading(true)

            paymentReconciliationRepository.fetchTransactions(transactionId, null, TransactionPeriodUnit.Month)
                // transactionId is passed on so the handler knows which account failed.
                .catch(TransactionsErrorHandler(this@ReconciliationViewModel, transactionId))
                .collect { paging ->
                    setLoading(false)
                    // A null response or missing data clears the list instead of keeping the old
                    // transactions.
                    submitItems(paging?.data?.transactions ?: emptyList())
                    setPaging(paging)
                }
        }
    }

    /**
     * Works like loadPaymentsForTransaction but passes an explicit period and unit to
     * fetchTransactions, for example 6 with TransactionPeriodUnit.Month. The list is replaced, not
     * appended to.
     */
    fun refreshLeaseOptions(transactionId: Int?, refreshedPeriod: Int, periodUnit: TransactionPeriodUnit) {
        viewModelScope.launch(dispatcher) {
            transactionId ?: return@launch
            setLoading(true)
            paymentReconciliationRepository.fetchTransactions(transactionId, refreshedPeriod, periodUnit)
                .onStart {
                    setLoading(true)
                }
                .onCompletion {
                    setLoading(false)
                }
                .catch(TransactionsErrorHandler(this@ReconciliationViewModel, transactionId))
                .collect { paging ->
                    submitItems(paging?.data?.transactions ?: emptyList())
                    setPaging(paging)
                }
        }
    }

    /**
     * Only clears the isSearching flag set by a NotReadyException; no search is run.
     */
    fun applySearchUpdates() {
        viewModelScope.launch(dispatcher) {
            _isSearching.emit(false)

        }
    }

    /**
     * Sends the ignore request with the stored response's data and reloads the account after each
     * emitted value. Without a stored response nothing is sent, and a failed request is dropped
     * with no reload.
     */
    fun reconcileTransaction(transaction: TransactionDto, leaseId: Int?) {

        viewModelScope.launch  {
            val paging = getPaging() ?: return@launch
            val newLeaseId =  leaseId
            paymentReconciliationRepository.ignoreTransactions(transaction, paging.data)
                .catch { }
                .collect { searchUnreconciledLeases() }


        }
    }

    // Applies the suggestion as reconcileSuggestion does; the map holds the leases by property.
    fun applySuggestion(suggestedLineItemDto: SuggestionResponseDto , transaction: TransactionDto, map: Map<Int, List<LeaseResponseDto>>?) {
        reconcileSuggestion(suggestedLineItemDto, transaction, map)
    }

    /**
     * Passes the stored response to fetchTransactionsPage with true and appends what comes back
     * rather than replacing the list. completionId serves only as the account id that
     * TransactionsErrorHandler reports.
     */
    fun executePagingFetch(completionId: Int) {
        viewModelScope.launch {
            val p = getPaging() ?: return@launch
            setSaving(true)
            // This fetch is marked by isSaving, not isLoading. onCompletion clears isSaving on
            // success, error or cancellation, while PagedTransactionsCollector clears isLoading.
            paymentReconciliationRepository.fetchTransactionsPage(p, true)
                .onCompletion { setSaving(false) }
                .catch(TransactionsErrorHandler(this@ReconciliationViewModel, completionId))
                .collect(PagedTransactionsCollector(this@ReconciliationViewModel))
        }
    }

    /**
     * completion receives only a non-null token string; on failure or a null token it is never
     * called. It runs in the coroutine launched on dispatcher.
     */
    fun requestLinkToken(bankAccountId: Int, completion: (String) -> Unit) {
        viewModelScope.launch(dispatcher){
            paymentReconciliationRepository.createLinkToken(bankAccountId)
                .catch(NoOpErrorHandler())
                .collect(LinkTokenCollector(completion))
        }
    }

    /**
     * A null name is sent as an empty string. On success LoadingStateCollector clears loading and
     * reloads the bank accounts; on failure only loading is cleared.
     */
    fun renameBankAccount(bankAccountId: Int, value: String?) {
        viewModelScope.launch {
            setLoading(true)
            paymentReconciliationRepository.renameBankAccount(bankAccountId, value.orEmpty())
                .catch(LoadingResetErrorHandler(this@ReconciliationViewModel))
                .collect(LoadingStateCollector(this@ReconciliationViewModel))
        }
    }

    fun setSaving(value: Boolean) {
        _isSaving.value = value
    }

    fun setSearchText(value: String?) {
        _searchText.value = value
    }

    // ---- loading a bank account's transactions and reconciling a suggestion ----

    fun loadPayments(accountId: Int?) {
        // The flag is set before launching, so it is already true when this call returns. A null
        // id clears it again inside the coroutine and sends no request. Errors are handled as
        // TransactionsErrorHandler does, written inline. A success also triggers
        // loadLeaseAndSupplierOptions.
        setLoading(true)
        viewModelScope.launch {
            paymentReconciliationRepository.fetchTransactions(accountId ?: run { setLoading(false); return@launch }, null, TransactionPeriodUnit.Month)
                .catch { error ->
                    setLoading(false)
                    if (error is CredentialUpdateRequired) {
                        _suggestion.emit(accountId)
                    } else if (error is NotReadyException) {
                        _isSearching.emit(true)
                    }
                }
                .collect { paging: TransactionsResponseDtoApiResponseWithPaging? ->
                    setLoading(false)
                    startLoading()
                    submitItems(paging?.data?.transactions ?: emptyList())
                    setPaging(paging)
                    loadLeaseAndSupplierOptions()
                }
        }
    }

    /**
     * Links the transaction to suggestion.entityLink when one exists. Otherwise it sends a
     * ReconcileTransaction built from the suggestion, the transaction, the stored data and
     * entityJson. In both branches a missing stored response means nothing is sent.
     */
    fun reconcileSuggestion(
        suggestion: SuggestionResponseDto,
        transaction: TransactionDto,
        entityJson: Map<Int, List<LeaseResponseDto>>?
    ) {
        viewModelScope.launch {
            // Handle entity reconciliation if entityLink exists
            if (suggestion.entityLink != null) {
                // A failed link shows a toast and does not reload; a success reloads the selected
                // account.
                getPaging()?.data?.let { data ->
                    paymentReconciliationRepository.linkTransaction(
                        suggestion.entityLink,
                        transaction.providerTransactionId,
                        data.providerAccountId,
                        transaction.reference.orEmpty(),
                        transaction.description,
                        transaction.date,
                        data.accountCurrencyCode,
                        transaction.transactionType
                    )
                        .catch {
                            toastMessages.emit("Could not link transaction")
                        }
                        .collect {
                            searchUnreconciledLeases()
                        }
                }
            } else {
                // In this branch a failure reloads too, and a success toasts only when the server
                // answers true. Both cases reload; for example, false gives a reload with no
                // toast.
                getPaging()?.data?.let { data ->
                    paymentReconciliationRepository.reconcileTransaction(
                        ReconcileTransaction(
                            suggestion,
                            transaction,
                            data,
                            entityJson,
                            ""
                        )
                    )
                        .catch { error ->
                            error.stackTraceToString()
                            toastMessages.emit("Could not match transaction")
                            searchUnreconciledLeases()
                        }
                        .collect() { matched ->
                            if (matched) {
                                toastMessages.emit("Matched!")
                            }
                            searchUnreconciledLeases()
                        }
                }
            }
        }
    }

    /**
     * Same steps as loadPayments(Int?), except that the start and end of the fetch are also
     * emitted to loading. A null id returns without touching any flag.
     */
    fun loadLease(event: Int?) {
        viewModelScope.launch {
            paymentReconciliationRepository.fetchTransactions(event ?: return@launch, null, TransactionPeriodUnit.Month)
                .onStart { loading.emit(true) }
                .onCompletion { loading.emit(false) }
                .catch { error ->
                    setLoading(false)
                    if (error is CredentialUpdateRequired) {
                        _suggestion.emit(event)
                    } else if (error is NotReadyException) {
                        _isSearching.emit(true)
                    }
                }
                .collect { paging: TransactionsResponseDtoApiResponseWithPaging? ->
                    setLoading(false)
                    startLoading()
                    submitItems(paging?.data?.transactions ?: emptyList())
                    setPaging(paging)
                    loadLeaseAndSupplierOptions()
                }
        }
    }

    /**
     * A blank query such as "  " keeps every transaction. Otherwise the description must contain
     * the query, ignoring case, so "rent" keeps "Monthly RENT".
     */
    object TransactionSearchFilter : (TransactionDto, String) -> Boolean {
        override fun invoke(t: TransactionDto, s: String) =
            if (!s.isBlank()) {
                t.description.contains(s, true)
            } else {
                true
            }
    }

    /**
     * The "Default" sort returns a new list with the same elements in the same order.
     */
    object ListCopier : (List<TransactionDto>) -> List<TransactionDto> {
        override fun invoke(list: List<TransactionDto>): List<TransactionDto> {
            return list.toList()
        }
    }

    // ---- flows over the filtered transactions, link tokens and paged loading ----
    private class ConditionalRefreshCollector(
        private val viewModel: ReconciliationViewModel
    ) : FlowCollector<Boolean> {
        /**
         * Reloads only on true; false is ignored.
         */
        override suspend fun emit(value: Boolean) {
            if (value) {
                viewModel.searchUnreconciledLeases()
            }
        }
    }
    /**
     * Swallows the error, so the flow ends with no emission and no reload.
     */
    private class ConditionalRefreshErrorHandler : suspend (FlowCollector<Boolean>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<Boolean>, error: Throwable) {}
    }
    /**
     * Reloads on every value, true or false.
     */
    private class RefreshCollector(
        private val viewModel: ReconciliationViewModel
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            viewModel.searchUnreconciledLeases()
        }
    }
    /**
     * Drops the error, and the reload is skipped.
     */
    private class RefreshErrorHandler : suspend (FlowCollector<Boolean>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<Boolean>, error: Throwable) {}
    }
    /**
     * Filtered transaction lists
     */
    val reconciledTransactions: Flow<List<TransactionDto>> = ReconciledTransactionsFlow(
        filterFlow()
    )
    /**
     * Builds a new list on each emission with only transactions that are reconciled and not
     * ignored, keeping order. Example: [reconciled, reconciled and ignored, unreconciled] becomes
     * [the first one].
     */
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
            downstream.emit(collection as List<TransactionDto>)
        }
    }
    /**
     * collect wraps the downstream collector, so each collection collects upstream again and every
     * list passes through the filter.
     */
    private class ReconciledTransactionsFlow(
        private val upstream: Flow<List<TransactionDto>>
    ) : Flow<List<TransactionDto>> {
        override suspend fun collect(collector: FlowCollector<List<TransactionDto>>) {
            upstream.collect(ReconciledTransactionsCollector(collector))
        }
    }
    /**
     * Keeps transactions that are neither reconciled nor ignored; the example above yields
     * [unreconciled].
     */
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
    /**
     * Forwards each list as it arrives; the cast changes nothing.
     */
    private class TransactionListCollector(
        private val downstream: FlowCollector<List<TransactionDto>>
    ) : FlowCollector<List<TransactionDto>> {
        override suspend fun emit(value: List<TransactionDto>) {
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
        filterFlow()
    )
    val transactions: Flow<List<TransactionDto>> = TransactionListFlow(
        filterFlow()
    )
    /**
     * Finds the BankAccountDto whose linked bank account id matches the given one
     */
    fun getLinkedBankAccount(banks: List<BankWithAccountsDto>, linkedBankAccountId: Int?): BankAccountDto? {
        // Joins the account lists of all banks, skipping banks whose accounts are null, and
        // returns the first account with a matching linkedBankAccountId. Example: banks with
        // accounts [1, 2], null and [3] and an id of 3 give account 3, while 5 gives null. The
        // match uses ==, so a null id matches only an account whose field is null too.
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
    /**
     * Swallows a link token failure, so LinkTokenCollector never runs for it.
     */
    private class NoOpErrorHandler : suspend (FlowCollector<LinkToken?>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<LinkToken?>, error: Throwable) {}
    }
    private class LinkTokenCollector(
        private val callback: (String) -> Unit
    ) : FlowCollector<LinkToken?> {
        override suspend fun emit(value: LinkToken?) {
            value?.token?.let(callback)
        }
    }
    /**
     * Ensures loading ends when the rename fails; the error itself goes unreported.
     */
    private class LoadingResetErrorHandler(
        private val viewModel: ReconciliationViewModel
    ) : suspend (FlowCollector<Boolean>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<Boolean>, error: Throwable) {
            viewModel.setLoading(false)
        }
    }
    /**
     * Runs once per emitted value, whatever the Boolean. It can read the outer class's private
     * repository because a nested class sees the private members of its enclosing class.
     */
    private class LoadingStateCollector(
        private val viewModel: ReconciliationViewModel
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            viewModel.setLoading(false)
            // Reload the bank accounts once the link step has finished
            viewModel.paymentReconciliationRepository.fetchBankAccounts().catch { }.collect()
        }
    }
    /**
     * Shared failure path for transaction fetches, and it always clears loading.
     * CredentialUpdateRequired emits the account id on suggestion, which replays it to later
     * collectors. NotReadyException sets isSearching to true. Any other error leaves the list and
     * the stored response as they were.
     */
    private class TransactionsErrorHandler(
        private val viewModel: ReconciliationViewModel,
        private val bankAccountId: Int
    ) : suspend (FlowCollector<TransactionsResponseDtoApiResponseWithPaging?>, Throwable) -> Unit {
        override suspend fun invoke(
            collector: FlowCollector<TransactionsResponseDtoApiResponseWithPaging?>,
            error: Throwable
        ) {
            viewModel.setLoading(false)
            if (error is CredentialUpdateRequired) {
                viewModel._suggestion.emit(bankAccountId)
            } else if (error is NotReadyException) {
                viewModel._isSearching.emit(true)
            }
        }
    }
    /**
     * Appends each transaction of the new response with addItem instead of replacing the list. It
     * then stores the response, which the next executePagingFetch passes to fetchTransactionsPage.
     */
    private class PagedTransactionsCollector(
        private val viewModel: ReconciliationViewModel
    ) : FlowCollector<TransactionsResponseDtoApiResponseWithPaging?> {
        override suspend fun emit(value: TransactionsResponseDtoApiResponseWithPaging?) {
            value?.data?.transactions?.forEach { transaction ->
                viewModel.addItem(transaction)
            }
            viewModel.setPaging(value)
            viewModel.setLoading(false)
        }
    }
}
