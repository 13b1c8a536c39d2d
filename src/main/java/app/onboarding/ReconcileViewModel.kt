package app.onboarding

import app.repository.BankRepository
import app.repository.LeaseDataSource
import app.repository.SuppliersRepository
import app.state.orFlows
import com.valsaria.landlordstudio.data.model.lease.LeaseResponseDto
import com.valsaria.landlordstudio.data.model.ReconcileTransaction
import com.valsaria.landlordstudio.data.model.ReconciliationLineItem
import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestionResponseDto
import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestionStatus
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionsResponseDto
import com.valsaria.landlordstudio.data.model.reconciliationLineItem
import ui.form.CurrencyValue
import app.listing.ImageItem
import ui.filter.PagedItemsViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Holds the editing state for reconciling one bank transaction: the selected transaction, its line
 * items, the reconcile mode, notes and any suggestion. Edits go through the private flows,
 * remainingAmount is derived from the transaction and its lines, and saving, ignoring or linking
 * is sent to the repository flows. Errors from those flows become an ErrorPopup in dialogState.
 */
class ReconcileViewModel(
    val paymentReconciliationRepository: BankRepository,
    leaseRepository: LeaseDataSource,
    suppliersRepository: SuppliersRepository
) : PagedItemsViewModel<ImageItem>() {
    /**
     * Cleared on every new selection and set to the transaction's provider id only after a
     * reconcile or link call emits.
     */
    private val _selectedProviderTransactionId = MutableStateFlow<String?>(null)
    val providerTransactionIdFlow: StateFlow<String?>
        get() = _selectedProviderTransactionId
    /**
     * The currently selected transaction; reset to null after a save, which also makes
     * remainingAmount emit null.
     */
    private val _selectedTransaction = MutableStateFlow<TransactionDto?>(null)
    val selectedTransactionState: MutableStateFlow<TransactionDto?>
        get() = _selectedTransaction

    val leases = leaseRepository.getLeases()
    val suppliers = suppliersRepository.getSuppliers()

    /**
     * The line items being edited; every change replaces the whole list through value or update,
     * so collectors of lineItemsState see each edit.
     */
    private val _splits = MutableStateFlow<List<ReconciliationLineItem>>(emptyList())
    val lineItemsState: StateFlow<List<ReconciliationLineItem>>
        get() = _splits

    val summary = paymentReconciliationRepository.reconciling.orFlows(paymentReconciliationRepository.linkingTransaction)

    private val _suggestion = MutableStateFlow<SuggestionResponseDto?>(null)
    val suggestionState: StateFlow<SuggestionResponseDto?>
        get() = _suggestion

    /**
     * Recomputes whenever the transaction or the lines change: the signed sum of the lines is
     * subtracted from the transaction's signedAmount. For example, signedAmount -100 with SPEND
     * lines of 60 and 40 gives a total of -100, so the remainder is 0. Lines whose amount gives no
     * decimal are dropped by mapNotNull.
     */
    val remainingAmount: Flow<BigDecimal?> = combine(_selectedTransaction, _splits) { transaction, splits ->
        if (transaction == null) {
            return@combine null
        }
        else {
            var total = BigDecimal.valueOf(0L)
            for (amount in splits
                .mapNotNull {
                    when (it.type) {
                        TransactionType.SPEND -> it.amount.toDecimal()?.negate()
                        TransactionType.RECEIVE -> it.amount.toDecimal()
                        // A line with no type counts as zero toward the total.
                        null -> BigDecimal.ZERO
                    }
                }
            ) {
                total = total.plus(amount)
            }
            transaction.signedAmount.minus(total)
        }
    }
    /**
     * Compose state, so reading isSplitEnabled in the UI recomposes when even-split mode changes.
     */
    private val splitEnabledState: MutableState<Boolean> = mutableStateOf(false)
    val isSplitEnabled: Boolean
        get() = splitEnabledState.value

    private fun setSplitEnabled(boolean: Boolean) {
        splitEnabledState.value = boolean
    }
    /**
     * Turning even-split mode on immediately rebalances the lines; turning it off leaves the
     * amounts as they are.
     */
    fun setSplitEditing(bool: Boolean) {
        setSplitEnabled(bool)
        if(isSplitEnabled) {
            rebalanceSplits()
        }
    }
    /**
     * Each SPEND line gets the same value from averageNonNull over the SPEND amounts that parse as
     * decimals, and likewise for RECEIVE. Lines with no type are kept unchanged. Lines whose
     * amount did not parse are still overwritten.
     */
    private fun rebalanceSplits() {
        _splits.update { splits ->
            val spendAmountSet = splits.filter { it.type ==  TransactionType.SPEND }
                .mapNotNull { it.amount.toDecimal() }
            val spendAverage = spendAmountSet.averageNonNull()


            val receiveAmountSet = splits.filter { it.type ==  TransactionType.RECEIVE }
                .mapNotNull { it.amount.toDecimal() }
            val receiveAverage = receiveAmountSet.averageNonNull()

            splits.map {
                when (it.type) {
                    TransactionType.SPEND -> it.copy(amount = CurrencyValue(spendAverage))
                    TransactionType.RECEIVE ->it.copy(amount = CurrencyValue(receiveAverage))
                    null -> it
                }
            }
        }
    }

    /**
     * Null means no popup is shown; the save paths and the error handlers set it, and
     * setDialogState clears it.
     */
    private val _dialogState = mutableStateOf<ErrorPopup?>(null)
    val dialogState: ErrorPopup?
        get() = _dialogState.value
    private val _reconcileMode = MutableStateFlow<ReconcileMode?>(null)
    val reconcileModeState: StateFlow<ReconcileMode?>
        get() = _reconcileMode
    private val _notes = MutableStateFlow<String>("")
    val notesState: StateFlow<String>
        get() = _notes

    /**
     * Resets the lines only when the mode actually changes: one line carrying the transaction's
     * full amount and type, plus a blank second line in SPLIT mode. Choosing the same mode again
     * keeps the user's lines.
     */
    fun changeReconcileMode(newReconcileMode: ReconcileMode, transaction: TransactionDto) {
        _reconcileMode.update { reconcileMode ->
            if (newReconcileMode != reconcileMode) {
                setSplitEditing(false)
                _splits.value = listOf(reconciliationLineItem(transaction.amount, transaction.transactionType))

                if (newReconcileMode == ReconcileMode.SPLIT) {
                    addSplitLine()
                }
            }
            newReconcileMode
        }
    }

    /**
     * Like changeReconcileMode but resets the lines unconditionally, even when the mode is
     * unchanged.
     */
    fun switchToMode(newReconcileMode: ReconcileMode, transaction: TransactionDto) {
        _reconcileMode.update {
            setSplitEditing(false)
            _splits.value = listOf(reconciliationLineItem(transaction.amount, transaction.transactionType))

            if (newReconcileMode == ReconcileMode.SPLIT) {
                addSplitLine()
            }
            newReconcileMode
        }
    }


    /**
     * A typed amount ends even-split mode, so a later rebalance cannot overwrite it.
     */
    fun updateAmount(uniqueId: String, newAmount: CurrencyValue) {
        updateLineItem(uniqueId) { lineItem ->
            lineItem.copy(amount = newAmount)
        }
        setSplitEditing(false)
    }

    fun updateLeaseId(leaseId: Int?, uniqueId: String) {
        updateLineItem(uniqueId) { lineItem ->
            lineItem.copy(leaseId = leaseId)
        }
    }

    /**
     * The previous provider id, lines and notes are cleared before the new transaction is stored,
     * so no state from the earlier transaction remains. MATCH_FOUND and SUGGESTED both load the
     * first suggestion; if there is none, the lines stay empty. IGNORED and UNRECOGNIZED start a
     * single full-amount line with no suggestion.
     */
    fun onTransactionSelected(
        dto: TransactionDto?,
        leases: Map<Int, List<LeaseResponseDto>>?,
    ) {
        _selectedProviderTransactionId.value = null
        _splits.value = emptyList()
        _notes.value = ""
        _selectedTransaction.value = dto
        if (dto == null) return
        when(dto.suggestionStatus) {
            SuggestionStatus.MATCH_FOUND -> {
                dto.suggestions?.firstOrNull()?.let { suggestion ->
                    applySuggestionLines(suggestion, dto, leases)
                }
            }
            SuggestionStatus.IGNORED -> {
                switchToMode(ReconcileMode.SINGLE, dto)
                _suggestion.value = null
            }
            SuggestionStatus.SUGGESTED -> {
                dto.suggestions?.firstOrNull()?.let { suggestion ->
                    applySuggestionLines(suggestion, dto, leases)
                }
            }
            SuggestionStatus.UNRECOGNIZED -> {
                switchToMode(ReconcileMode.SINGLE, dto)
                _suggestion.value = null
            }
        }
    }

    /**
     * Stores the suggestion, then turns each non-null suggested item into a line. The amount is
     * totalAmount when present; otherwise it is the given percentage of transaction.amount,
     * rounded HALF_EVEN at the product's scale. For example, 250.00 × 40 = 10000.00, and dividing
     * by 100 gives 100.00. A missing percentage gives zero. If lineItems is null, nothing is
     * saved.
     */
    fun applySuggestionLines(
        suggestion: SuggestionResponseDto,
        transaction: TransactionDto,
        leases: Map<Int, List<LeaseResponseDto>>?,
    ) {
        _suggestion.value = suggestion
        suggestion.lineItems?.mapNotNull { lineItem ->
            lineItem?.toReconcileLineItem(
                leases,
                lineItem.totalAmount ?: transaction.amount
                    .times(lineItem.amountPercentage ?: BigDecimal.ZERO)
                    .divide(BigDecimal(100), RoundingMode.HALF_EVEN)
            )
        }?.let { lineItems ->
            saveSplits(transaction, lineItems)
        }
    }

    /**
     * Appends a line built from reconciliationLineItem's defaults and ends even-split mode first.
     */
    fun addSplitLine() {
        setSplitEditing(false)
        _splits.update { splits -> splits + reconciliationLineItem() }
    }

    /**
     * Switching a line between spend and receive clears its property, unit, lease and organisation
     * choice. A receive line is given the category "Rent", and a spend line gets no category.
     */
    fun setSplitType(
        index: Int,
        type: TransactionType,
    ) {
        setSplitEditing(false)
        _splits.update { splits ->
            splits.withModified(index) {
                it.copy(
                    type = type,
                    propertyId = null,
                    category = if (type == TransactionType.RECEIVE) "Rent" else null,
                    isOrgSelected = false,
                    unitId = null,
                    leaseId = null,
                )
            }
        }
        if (isSplitEnabled) {
            rebalanceSplits()
        }
    }

    /**
     * With a suggestion, the work goes to acceptSuggestion and the remaining and splits arguments
     * are not checked. Otherwise the lines are validated first, and any error is shown as a popup
     * and stops the save. The ReconcileTransaction also carries the first non-deleted entry of
     * visibleItems. After a true result, the selection is cleared and the provider id is recorded.
     */
    fun saveReconciliation(
        transactionDto: TransactionDto,
        transactionsResponseDto: TransactionsResponseDto,
        remaining: BigDecimal,
        splits: List<ReconciliationLineItem>,
        suggestion: SuggestionResponseDto?,
        notes: String,
        leases: Map<Int, List<LeaseResponseDto>>?
    ) {
        if (suggestion != null) {
            acceptSuggestion(
                suggestion,
                transactionDto,
                transactionsResponseDto,
                leases,
                notes
            )
        } else {
            viewModelScope.launch {
                validateSplits(
                    remaining = remaining,
                    splits = splits
                )?.let {
                    _dialogState.value = it
                    return@launch
                }


                paymentReconciliationRepository.reconcileTransaction(
                    transaction = ReconcileTransaction(
                        splits,
                        transactionDto,
                        transactionsResponseDto,
                        visibleItems.firstOrNull { !it.isDeleted },
                        notes
                    )
                )
                    .catch {
                        // catch turns any failure into the generic popup, and collect then
                        // receives nothing.
                        _dialogState.value = ErrorPopup(
                            "Something went wrong, please try again.",
                            null,
                            "Okay."
                        )
                    }
                    .collect { success ->
                        if (success) {
                            _selectedTransaction.value = null
                            _selectedProviderTransactionId.value = transactionDto.providerTransactionId
                        }
                    }
            }
        }
    }

    /**
     * Returns the first problem found, or null. compareTo is used so that 0 and 0.00 both count as
     * zero, which equals would not do. Line errors are numbered from one, so a missing field on
     * the second of three lines says "for split 2". A lone line's message leaves out the number.
     */
    private fun validateSplits(
        remaining: BigDecimal,
        splits: List<ReconciliationLineItem>
    ): ErrorPopup? {
        if (remaining.compareTo(BigDecimal.ZERO) != 0)
            return ErrorPopup(
                "Remaining amount must be zero",
                null,
                "Ok"
            )

        return splits.mapIndexedNotNull { index: Int, splitLineItem: ReconciliationLineItem ->
            splitLineItem.validate()?.let{ error ->
                if (splits.size == 1) "Please ${error.entryType.verb} a ${error.field} to continue"
                else "Please ${error.entryType.verb} a ${error.field} for split ${index + 1} to continue"
            }
        }
            .firstOrNull()?.let {
                ErrorPopup(
                    it,
                    null,
                    "Ok"
                )
            }
    }

    fun setDialogState(popup: ErrorPopup?) {
        _dialogState.value = popup
    }


    /**
     * Calls ignoreTransactions for the transaction and runs onCompletion only when the flow emits
     * true; errors show the generic popup instead.
     */
    fun reconcile(
        transactionDto: TransactionDto,
        transactionsResponseDto: TransactionsResponseDto,
        onCompletion: () -> Unit
    ) {
        viewModelScope.launch {
            paymentReconciliationRepository.ignoreTransactions(transactionDto, transactionsResponseDto)
                .catch {
                    // Errors show a dialog here.
                    _dialogState.value = ErrorPopup(
                        "Something went wrong, please try again.",
                        null,
                        "Okay."
                    )
                }
                .collect {
                    if (it) {
                        onCompletion()
                    }
                }
        }
    }

    /**
     * Runs on Dispatchers.Default. A suggestion without an entityLink is reconciled as its own
     * line items; one with an entityLink is linked to that entity instead, using the transaction's
     * provider ids, details and currency. A null reference is sent as an empty string.
     */
    fun acceptSuggestion(
        suggestedLineItemDto: SuggestionResponseDto,
        matchForTransaction: TransactionDto,
        transactionsResponseDto: TransactionsResponseDto,
        leases: Map<Int, List<LeaseResponseDto>>?,
        notes: String
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            if (suggestedLineItemDto.entityLink == null) {
                paymentReconciliationRepository.reconcileTransaction(
                    transaction = ReconcileTransaction(
                        suggestedLineItemDto,
                        matchForTransaction,
                        transactionsResponseDto,
                        leases,
                        notes,
                    )
                )
                    .catch {
                        _dialogState.value = ErrorPopup(
                            "Something went wrong, please try again.",
                            null,
                            "Okay."
                        )
                    }
                    .collect { success ->
                        if (success) {
                            _selectedTransaction.value = null
                            _selectedProviderTransactionId.value = matchForTransaction.providerTransactionId
                        }
                    }
            }
            else {
                paymentReconciliationRepository.linkTransaction(
                    suggestedLineItemDto.entityLink,
                    matchForTransaction.providerTransactionId,
                    transactionsResponseDto.providerAccountId,
                    matchForTransaction.reference.orEmpty(),
                    matchForTransaction.description,
                    matchForTransaction.date,
                    transactionsResponseDto.accountCurrencyCode,
                    matchForTransaction.transactionType
                )
                    .catch {
                        _dialogState.value = ErrorPopup(
                            "Something went wrong, please try again.",
                            null,
                            "Okay."
                        )
                    }
                    .collect {
                        _selectedTransaction.value = null
                        _selectedProviderTransactionId.value = matchForTransaction.providerTransactionId
                    }

            }
        }
    }

    /**
     * Removes by position; an index outside the list leaves it unchanged.
     */
    fun removeLineItem(index: Int) {
        _splits.update { splits ->
            splits.filterIndexed { i, _ -> i != index }
        }
    }


    /**
     * Keeps the current mode but rebuilds the lines from the transaction and drops any suggestion.
     * In SPLIT mode a blank second line is added; with no mode set, only the full-amount line
     * remains.
     */
    fun selectTransaction(
        transaction: TransactionDto,
    ) {
        _suggestion.value = null
        _reconcileMode.update { mode ->
            setSplitEditing(false)
            _splits.value = listOf(reconciliationLineItem(transaction.amount, transaction.transactionType))
            if(mode == ReconcileMode.SPLIT) {
                addSplitLine()
            }
            mode
        }
    }

    /**
     * Keeps the line but clears its property and unit and marks the organisation as selected.
     */
    fun removeSplit(uniqueId: String) {
        updateLineItem(uniqueId) {
            it.copy(propertyId = null, isOrgSelected = true, unitId = null)
        }
    }

    /**
     * switchToMode resets the lines, so newSplits must be assigned after it, or the reset would
     * replace them. More than one line selects SPLIT and exactly one selects SINGLE. An empty list
     * leaves the mode alone and empties the lines.
     */
    fun saveSplits(transaction: TransactionDto, newSplits: List<ReconciliationLineItem>) {
        viewModelScope.launch(Dispatchers.Default) {
            if(newSplits.size > 1)
                switchToMode(ReconcileMode.SPLIT, transaction)
            else if(newSplits.size == 1) {
                switchToMode(ReconcileMode.SINGLE, transaction)
            }
            _splits.value = newSplits
        }
    }

    fun updateCategory(newCategory: String, uniqueId: String) {
        updateLineItem(uniqueId){ lineItem ->
            lineItem.copy(category = newCategory)
        }
    }

    fun updateSplitFlag(flag: Boolean, uniqueId: String) {
        updateLineItem(uniqueId) { lineItem ->
            lineItem.copy(isCapitalExpense = flag)
        }
    }

    fun updateSupplierId(supplierId: Int?, uniqueId: String) {
        updateLineItem(uniqueId) { lineItem ->
            lineItem.copy(supplierId = supplierId)
        }
    }

    fun updatePropertyId(propertyId: Int?, uniqueId: String) {
        updateLineItem(uniqueId) { lineItem ->
            lineItem.copy(propertyId = propertyId)
        }
    }

    fun setNotes(newNotes: String) {
        _notes.value = newNotes
    }

    /**
     * Choosing a unit clears the property and the organisation flag, so only the unit remains
     * selected.
     */
    fun updateUnitId(unitId: Int?, uniqueId: String) {
        updateLineItem(uniqueId) { lineItem ->
            lineItem.copy(propertyId = null, isOrgSelected = false, unitId = unitId)
        }
    }

    /**
     * Applies the transform to the first line with a matching uniqueId; an unknown id leaves the
     * list as it was.
     */
    private fun updateLineItem(
        uniqueId: String,
        transform: (ReconciliationLineItem) -> ReconciliationLineItem
    ) {
        _splits.update { splits ->
            splits.indexOfFirst { it.uniqueId == uniqueId }
                .takeIf { it != -1 }
                ?.let { index -> splits.withModified(index, transform) }
                ?: splits
        }
    }
}
