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
import sorting.DateSortSource
import options.ExpenseFilterOptions
import ui.filter.FilterState
import app.listing2.ListFilter
import app.listing2.ListSort

/**
 * Filter state over transactions that starts empty, offers one search filter matching on the
 * transaction reference, and sorts by created date by default.
 */
class ReconciliationViewModel(
    private val paymentReconciliationRepository: BankRepository,
    private val leasesRepository: LeaseDataSource,
    private val suppliersRepository: SuppliersRepository
) : FilterState<TransactionDto>(
    entities = emptyList(),
    filters = listOf(
        ListFilter(
            label = "Search",
            predicate = { TextFilter { it.transaction?.reference }.search(it) },
            null
        )
    ),
    activeFilters = emptyList(),
    groupings = emptyList(),
    selectedSort = null,
    sorts = listOf(
        ListSort("Default", ListSort.ListCopier(), sortBy = DateSortSource(ExpenseFilterOptions.CREATED_DATE))
    )
) {

    val leaseSuggestions = ReconciledTransactionsFlow(filterFlow())
    val supplierSuggestions = UnreconciledTransactionsFlow(filterFlow())
    val paymentSuggestions = TransactionListFlow(filterFlow())
    val matchedPayments = orFlows(
        paymentReconciliationRepository.unreconciledPayments(),
        paymentReconciliationRepository.reconciledPayments()
    )

    // Null means no period has been chosen; searchUnreconciledLeases skips null values.
    private val selectedPeriod = MutableStateFlow<Int?>(null)
    private val _pendingSuggestions = paymentReconciliationRepository.pendingPayments()
    val unreconciledLeases= leasesRepository.leaseOptions()
    // combine waits until both flows have emitted once. selectedPeriod already holds null, so the
    // first value appears as soon as the pending payments emit.
    val allLeases = combine(_pendingSuggestions, selectedPeriod, LinkedAccountFinder())
    // Compose state, so composables that read getPaging() recompose when it changes.
    private val _paging = mutableStateOf<TransactionsResponseDtoApiResponseWithPaging?>(null)
    // No replay: a value emitted with no subscriber is lost, and emit suspends until subscribers
    // have taken it.
    private val _refreshFlow = MutableSharedFlow<Int>()
    val refreshFlow = _refreshFlow.asSharedFlow()

    private val _isLoading = mutableStateOf(false)
    private val _isSaving = mutableStateOf(false)
    // Null is emitted to clear the current suggestion.
    private val _suggestion = MutableSharedFlow<Int?>()
    val suggestion: SharedFlow<Int?> get() = _suggestion
    private val _isSearching = MutableStateFlow(false)
    val isSearching: StateFlow<Boolean> get() = _isSearching
    private val _isProcessing = MutableStateFlow(false)
    val isProcessing: StateFlow<Boolean> get() = _isProcessing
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

    fun loadPayments(filterId: Int) {
        viewModelScope.launch {
            paymentReconciliationRepository.loadPayments(filterId, true)
                .catch { RefreshErrorHandler() }
                .collect(RefreshCollector())
        }
    }

    // Same repository call as loadPayments; only the error handler and collector differ.
    fun loadPaymentSuggestions(filterId: Int) {
        viewModelScope.launch {
            paymentReconciliationRepository.loadPayments(filterId, true)
                .catch { ConditionalRefreshErrorHandler() }
                .collect(ConditionalRefreshCollector())
        }
    }

    fun updatePeriodSelection(period: Int?) {
        viewModelScope.launch(dispatcher) {
            selectedPeriod.emit(period)
        }
    }

    fun clearSuggestions() {
        viewModelScope.launch(Dispatchers.Default) {
            _suggestion.emit(null)
        }
    }

    fun searchUnreconciledLeases() {

        viewModelScope.launch {
            // A StateFlow never completes, so this collector runs until viewModelScope is
            // cancelled. Each new period cancels the block started for the previous one.
            selectedPeriod.collectLatest { selectedPeriod ->
                if (selectedPeriod == null)
                    return@collectLatest

                setLoading(true)
            }
        }
    }

    fun loadLeaseAndSupplierOptions() {
        viewModelScope.launch(dispatcher) {
            // The supplier fetch starts only after the lease flow completes. The catch keeps a
            // lease failure from ending the coroutine before suppliers are fetched.
            leasesRepository.fetchLeases()
                .catch { IgnoreError() }
                .collect()

            suppliersRepository.fetchSuppliers()
                .catch { DropError() }
                .collect()
        }
    }

    fun loadPaymentsForTransaction(transactionId: Int?) {
        viewModelScope.launch(dispatcher) {
            setLoading(true)
            transactionId ?: return@launch

            paymentReconciliationRepository.loadTransactionPayments(transactionId, null, null)
                .catch {
                    // transactionId is passed on so the handler knows which transaction failed.
                    LoadSuggestionsError(this@ReconciliationViewModel, transactionId)
                }
                .collect(TransactionsCollector())
        }
    }

    fun refreshLeaseOptions(transactionId: Int?, refreshedPeriod: Int, periodUnit: TransactionPeriodUnit) {
        viewModelScope.launch(dispatcher) {
            setLoading(true)
            transactionId ?: return@launch
            // onCompletion sits upstream of catch, so it clears the loading flag after success,
            // after a failure the catch then handles, and after cancellation.
            paymentReconciliationRepository.loadTransactionPayments(transactionId, refreshedPeriod, periodUnit)
                .onStart {
                    setLoading(true)
                }
                .onCompletion {
                    setLoading(false)
                }
                .catch {
                    RefreshLeaseOptionsError(this@ReconciliationViewModel, transactionId)
                }
                .collect(RefreshCollector())
        }
    }

    fun applySearchUpdates() {
        viewModelScope.launch(dispatcher) {
            _isSearching.emit(false)

        }
    }

    fun reconcileTransaction(transaction: TransactionDto, leaseId: Int?) {

        viewModelScope.launch  {
            // Reconciling needs the current page data, so nothing is sent until paging has been
            // set.
            val paging = getPaging() ?: return@launch
            val newLeaseId =  leaseId
            paymentReconciliationRepository.reconcileTransaction(transaction, paging.data)
                .catch { DismissError() }
                .collect(ConfirmCollector(this@ReconciliationViewModel , newLeaseId))


        }
    }

    // The coroutine body is a separate suspend block that gets this view model, the suggestion,
    // the transaction and the optional map.
    fun applySuggestion(suggestedLineItemDto: SuggestionResponseDto , transaction: TransactionDto, map: Map<*, *>?) {
        viewModelScope.launch(dispatcher, block = ReconcileSuggestionSuspend(suggestedLineItemDto,
            this@ReconciliationViewModel , transaction , map))
    }

    fun executePagingFetch(completionId: Int) {
        viewModelScope.launch {
            // With no paging loaded, this returns before the saving flag is touched.
            val p = getPaging() ?: return@launch
            setSaving(true)
            paymentReconciliationRepository.fetchPage(p, true)
                .catch { ReconnectError(this@ReconciliationViewModel, completionId) }
                .collect(TransactionPageCollector())
        }
    }

    fun fetchConsolidatedData(period: Int, completion: (Any?) -> Unit) {
        viewModelScope.launch(dispatcher){
            paymentReconciliationRepository.fetchConsolidatedData(period)
                .catch { NoOpError() }
                .collect(LinkTokenCollector(completion))
        }
    }

    fun updateTransaction(transactionId: Int, value: String?) {
        viewModelScope.launch {
            setLoading(true)
            paymentReconciliationRepository.updateTransaction(transactionId, value)
                .catch { UpdateTransactionError(this@ReconciliationViewModel) }
                .collect(UpdateTransactionCollector(this@ReconciliationViewModel))
        }
    }

    fun setSaving(value: Boolean) {
        _isSaving.value = value
    }

    fun setSearchText(value: String?) {
        _searchText.value = value
    }
}
