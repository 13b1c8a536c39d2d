/*
 * Holds the state behind a payments screen: payment and tenant-payment lists, a paging token, the
 * lease selection and monthly income chart data. Each load or action method launches a coroutine
 * on the injected dispatcher and collects a repository flow. It writes the result into a private
 * mutable flow that is exposed read-only. Exceptions thrown upstream by any repository flow are
 * caught and re-emitted on errorEvents rather than cancelling the collection. The chart flows
 * combine the cashflow breakdown with the fromDate–toDate range, so they recompute whenever either
 * changes.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CashflowWidgetRepository
import app.repository.LeaseDataSource
import app.repository.PaymentDataSource
import app.dates.DateUtils
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDto
import com.valsaria.landlordstudio.data.model.payments.SendReceiptStatus
import com.valsaria.landlordstudio.data.model.payments.tenantPayments.TenantPaymentDto
import com.valsaria.landlordstudio.data.model.widget.cashflowWidget.MonthlyCashflowDto
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PaymentsViewModel(
    private val paymentsRepository: PaymentDataSource,
    private val expensePaymentSummaryRepository: CashflowWidgetRepository,
    private val leaseRepository: LeaseDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    /**
     * Created with no replay and no buffer: an emission with no collector is dropped, and an
     * emission with collectors suspends until they receive it.
     */
    private val _messageEvents = MutableSharedFlow<String>()
    val messageEvents: SharedFlow<String> get() = _messageEvents
    private val _successEvents = MutableSharedFlow<Boolean>()
    val successEvents: SharedFlow<Boolean> get() = _successEvents
    private val _selectedLeaseId = MutableStateFlow<Int?>(null)
    val selectedLeaseId: StateFlow<Int?> get() = _selectedLeaseId
    private val _selectedGroupId = MutableStateFlow<Int?>(null)
    val selectedGroupId: StateFlow<Int?> get() = _selectedGroupId
    /**
     * Obtained once when the view model is built; its emissions feed selectedLease below.
     */
    private val leaseGroups = leaseRepository.getLeases()

    // Leases are grouped by the selected lease key; the group is searched for the selected id
    private val selectedLease = combine(
        leaseGroups,
        selectedGroupId,
        selectedLeaseId
    ) { groupMap, groupId, leaseId ->
        groupMap?.get(leaseId)?.firstOrNull { it.id == groupId }
    }
    /**
     * Emits null when the map, the group or the matching lease is missing, and emits again
     * whenever the lease data or either selected id changes.
     */
    val paymentIntervalFlow = selectedLease.map { it?.paymentInterval }
    private val _tenantPayments = MutableStateFlow<List<TenantPaymentDto>?>(null)
    val tenantPayments: StateFlow<List<TenantPaymentDto>?> get() = _tenantPayments
    private val _payments = MutableStateFlow<List<PaymentResponseDto>?>(null)
    val payments: StateFlow<List<PaymentResponseDto>?> get() = _payments
    private val _nextPageToken = MutableStateFlow<String?>(null)
    val nextPageToken: StateFlow<String?> get() = _nextPageToken

    val paymentsSummaryFlow = paymentsRepository.scheduleListLoading
    val tenantPaymentsFlow = paymentsRepository.deleteLoading
    val deletionFlow = paymentsRepository.updateLoading
    val paymentFlow = paymentsRepository.paymentLoading
    private val _errorEvents = MutableSharedFlow<Throwable>()
    val errorEvents: SharedFlow<Throwable> get() = _errorEvents
    private val _monthLabels = MutableStateFlow<List<MonthlyCashflowDto>>(emptyList())
    val monthLabels: StateFlow<List<MonthlyCashflowDto>> get() = _monthLabels
    /**
     * The default range runs from eleven months before today up to today.
     */
    private val _fromDate = MutableStateFlow(LocalDate.now().minusMonths(11))
    val fromDate: StateFlow<LocalDate> get() = _fromDate
    private val _toDate = MutableStateFlow(LocalDate.now())
    val toDate: StateFlow<LocalDate> get() = _toDate
    /**
     * Recomputed through DateUtils.datesBetween each time either end changes; chartIncome and
     * monthLabelFlow both build on it.
     */
    private val dateRange = fromDate.combine(toDate) { from, to ->
        DateUtils.datesBetween(from, to)
    }

    /**
     * Pairs each date in the range with its position, using the income of the first breakdown
     * entry in the same month, or zero when none matches. For a three-date range where only the
     * second date's month has an entry with income 500, the result is (0, 0), (500, 1), (0, 2). An
     * empty breakdown gives an empty list whatever the range.
     */
    val chartIncome = monthLabels.combine(dateRange) { cashflows, dates ->
        if (cashflows.isEmpty()) {
            emptyList()
        } else {
            dates.mapIndexed { index, date ->
                val dto = cashflows.firstOrNull {
                    DateUtils.isSameMonth(it.startDate, date)
                }
                (dto?.income ?: BigDecimal.ZERO) to index
            }
        }
    }
    /**
     * "MMM" gives the abbreviated month name in the default locale, one label per date in the
     * range, in the same order chartIncome indexes.
     */
    val monthLabelFlow = dateRange.map { dates ->
        dates.map {
            it.format(DateTimeFormatter.ofPattern("MMM"))
        }
    }


    fun loadTenantPayments() {
        viewModelScope.launch(dispatcher) {
            // Clears tenantPayments before the search starts, while the search results themselves
            // go into payments and nextPageToken.
            _tenantPayments.value = null
            paymentsRepository.searchPayments(true, null, false)
                .catch { _errorEvents.emit(it) }
                .collect {
                    // Both values are overwritten on each emission, so this replaces the list
                    // rather than appending to it; a null response clears both.
                    _payments.value = it?.data
                    _nextPageToken.value = it?.paging?.next
                }
        }
    }

    fun loadLeasePayments(leaseId: Int) {
        viewModelScope.launch(dispatcher) {
            paymentsRepository.fetchRecentPayments(leaseId)
                .catch { _errorEvents.emit(it) }
                .collect {
                    // Replaces tenantPayments wholesale; a null response sets it to null.
                    _tenantPayments.value = it?.data
                }
        }
    }

    fun loadLeases() {
        viewModelScope.launch(dispatcher) {
            // Collected without handling its items: nothing here stores what it emits, and only
            // its errors are forwarded.
            leaseRepository.fetchLeasesGroupedByProperty()
                .catch { _errorEvents.emit(it) }
                .collect()
        }
    }

    fun loadPaymentsForLease(leaseId: Int) {
        viewModelScope.launch(dispatcher) {
            // Same state updates as loadTenantPayments, but filtered to the single given lease id.
            paymentsRepository.searchPayments(false, listOf(leaseId), true)
                .catch { _errorEvents.emit(it) }
                .collect {
                    _payments.value = it?.data
                    _nextPageToken.value = it?.paging?.next
                }
        }
    }

    fun loadCashflow(
        leaseId: Int?,
        includeAll: Boolean,
        fromDate: LocalDate,
        toDate: LocalDate,
    ) {
        viewModelScope.launch(dispatcher) {
            // A null leaseId becomes an empty id list, and a non-null one becomes a single string
            // entry.
            expensePaymentSummaryRepository.fetchCashflow(
                ids = listOfNotNull(leaseId?.toString()),
                isOverdueOnly = includeAll,
                startDate = fromDate,
                endDate = toDate
            ).catch { _errorEvents.emit(it) }
                .collect { cashflow ->
                    _monthLabels.update {
                        // Replaces the breakdown; a null cashflow resets it to empty, which in
                        // turn makes chartIncome empty.
                        cashflow?.breakdown ?: emptyList()
                    }
                }
        }
    }

    fun deletePayment(id: Int) {
        viewModelScope.launch(dispatcher) {
            paymentsRepository.deletePayment(id)
                .catch { _errorEvents.emit(it) }
                .collect {
                    // Removes every entry with the deleted id from the loaded list, and a null
                    // list stays null. The message and success events follow, in that order, for
                    // each emission.
                    _payments.update { it?.filterNot { it.id == id } }
                    _messageEvents.emit("Deleted!")
                    _successEvents.emit(true)
                }
        }
    }

    fun removePaymentLocally(id: Int) {
        // Same filtering as deletePayment but with no repository call and no events, applied on
        // the caller's thread.
        _payments.update { it?.filterNot { it.id == id } }
    }


    fun sendReceipt(id: Int) {
        viewModelScope.launch(dispatcher) {
            paymentsRepository.fetchPayment(paymentId = id)
                .catch { _errorEvents.emit(it) }
                .collect { response ->
                    _payments.update {
                        // Only the entry with the matching id changes. It is replaced by the
                        // fetched payment, or, if the fetch returned null, kept with its receipt
                        // status set to Sent. A null list stays null, but "Sent!" is still
                        // emitted.
                        it?.map {
                            when {
                                it.id != id -> it
                                response != null -> response
                                else -> it.copy(sendReceiptStatus = SendReceiptStatus.Sent)
                            }
                        }
                    }
                    _messageEvents.emit("Sent!")
                }
        }
    }

    fun loadNextPage(nextPage: String) {
        viewModelScope.launch(dispatcher) {
            paymentsRepository.fetchPaymentsByReference(nextPage)
                .catch { _errorEvents.emit(it) }
                .collect { response ->
                    _payments.update {
                        // Appends the next page to what is loaded, treating a missing list or page
                        // as empty, so a null current list becomes just the new page.
                        val current = it ?: emptyList()
                        val next = response?.data ?: emptyList()
                        current + next
                    }
                    // A null response or a missing next reference clears the token.
                    _nextPageToken.value = response?.paging?.next
                }
        }
    }


    fun updateSelection(tenantId: Int?, leaseId: Int?) {
        viewModelScope.launch(dispatcher) {
            // The two ids are set one after another, so selectedLease can briefly combine the new
            // group id with the old lease id.
            _selectedGroupId.value = tenantId
            _selectedLeaseId.value = leaseId
        }
    }

    fun loadPaymentsPage(paymentId: Int) {
        viewModelScope.launch(dispatcher) {
            paymentsRepository.fetchPaymentDetails(paymentId)
                .catch { _errorEvents.emit(it) }
                .collect { pageResponse ->
                    _payments.update {
                        // The matching entry is replaced by the fetched payment; if the fetch
                        // returned null, mapNotNull drops that entry from the list.
                        it?.mapNotNull { dto ->
                            if (dto.id == paymentId) pageResponse else dto
                        }
                    }
                }
        }
    }

}
