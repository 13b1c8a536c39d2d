/*
 * Holds the editable state of a bank rule form: its conditions, percentage split lines, selected
 * bank accounts and transaction type, each in its own state flow. Edits replace whole lists
 * through update, and validity flows are derived from those lists. Loading a rule moves its
 * transaction-type condition out of the condition list into separate state. Saving appends that
 * condition again and sends the rule to the repository, choosing create or update by whether a
 * rule id is given.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.BankRepository
import app.repository.BankRulesRepository
import app.repository.BookingRepository
import app.repository.PropertiesRepository
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleDto
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleField
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleSuggestion
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.Condition
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.ConditionOperator
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.CreateBankRule
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.SuggestedLineItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.*
import java.math.BigDecimal

@Suppress("LongParameterList")
class BankRuleViewModel(
    propertiesRepository: PropertiesRepository,
    private val categoriesRepository: BookingRepository,
    private val bankRulesRepository: BankRulesRepository,
    paymentReconciliationRepository: BankRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    private val _conditions = MutableStateFlow<List<Condition>>(listOf())
    private val _appliesToBankAccounts = MutableStateFlow<List<BankAccountDto>>(listOf())
    private val _splitLines = MutableStateFlow<List<SuggestedLineItem>>(listOf())
    private val _transactionType = MutableStateFlow<TransactionType>(TransactionType.RECEIVE)
    private val _isSaving = MutableStateFlow(false)
    private val _isLoading = MutableStateFlow(false)
    /**
     * These shared flows keep no replay, so a value emitted while nothing is collecting is dropped
     * rather than delivered later.
     */
    private val _errors = MutableSharedFlow<Throwable>()
    private val _conditionAdded = MutableSharedFlow<Boolean>()
    private val _splitLineAdded = MutableSharedFlow<Boolean>()

    /**
     * Seeds the form with one blank condition and one receive split at 100, so splitsBalanced
     * starts out true. Both additions are launched, so the lists may still be empty for a moment
     * after construction.
     */
    init {
        addEmptyCondition()
        addSplitLine(TransactionType.RECEIVE, BigDecimal(100))
    }

    val bankRules: StateFlow<List<BankRuleDto>?> = bankRulesRepository.getBankRules()

    /**
     * Recomputed whenever either list changes. Since all() is true on an empty list, a form with
     * no splits and no conditions counts as savable.
     */
    val canSave: Flow<Boolean> = combine(_splitLines, _conditions) { lines, conditions ->
        val areSplitsValid = lines.all { it.isValidSplit }
        val areConditionsValid = conditions.all { it.isValidCondition() }
        areSplitsValid && areConditionsValid
    }

    // True when the split percentages add up to exactly 100.
    val splitsBalanced: Flow<Boolean> = _splitLines.map { lines ->
        val total = lines.fold(BigDecimal.valueOf(0L)) { sum, line ->
            sum.add(line.amountPercentage ?: BigDecimal.ZERO)
        }
        // compareTo is used because BigDecimal equals also compares scale. With it, 60.0 + 40.00
        // matches 100, and a line with a null percentage adds zero, so 60 + null gives 60 and
        // false.
        total.compareTo(BigDecimal(100.0)) == 0
    }

    val categoriesFlow: StateFlow<List<Condition>> = _conditions
    val splitsFlow: StateFlow<List<SuggestedLineItem>> = _splitLines
    val selectedBankAccounts: StateFlow<List<BankAccountDto>> = _appliesToBankAccounts
    val categoryOptions = categoriesRepository.getTransactionCategories()
    val properties = propertiesRepository.getProperties()
    /**
     * Banks whose accounts are null are skipped, and the rest are flattened into one list of
     * accounts.
     */
    val allBankAccounts = paymentReconciliationRepository.banks.map { bank -> bank.mapNotNull { it.accounts }.flatten() }
    val transactionType: StateFlow<TransactionType> = _transactionType
    val isSaving: StateFlow<Boolean> = _isSaving
    val isLoadingFlow: StateFlow<Boolean> = _isLoading
    val errors: SharedFlow<Throwable> = _errors
    val conditionAdded: SharedFlow<Boolean> = _conditionAdded
    val splitAdded: SharedFlow<Boolean> = _splitLineAdded

    fun loadCategories() {
        viewModelScope.launch(dispatcher) {
            _isLoading.value = true
            // catch with an empty handler swallows fetch failures, so the loading flag is cleared
            // on both success and failure.
            categoriesRepository.fetchTransactionCategories().catch { }.collect()
            _isLoading.value = false
        }
    }

    fun selectBankAccount(account: BankAccountDto) {
        viewModelScope.launch(dispatcher) {
            // distinctBy keeps the first entry for each linkedBankAccountId, so selecting an
            // account that is already present leaves the list unchanged.
            _appliesToBankAccounts.update { list ->
                (list + account).distinctBy { it.linkedBankAccountId }
            }
        }
    }

    fun deselectBankAccount(account: BankAccountDto) {
        viewModelScope.launch(dispatcher) {
            _appliesToBankAccounts.update { list ->
                list.filterNot {
                    it.linkedBankAccountId == account.linkedBankAccountId
                }
            }
        }
    }

    fun addEmptyCondition() {
        viewModelScope.launch(dispatcher) {
            _conditions.update { list ->
                list + Condition(null, null, "")
            }
            _conditionAdded.emit(true)
        }
    }
    fun addSplitLine(type: TransactionType, initialValue: BigDecimal? = null) {
        viewModelScope.launch(dispatcher) {
            _splitLines.update { list ->
                list + SuggestedLineItem(
                    type,
                    null,
                    null,
                    initialValue,
                    null,
                    null,
                    if (type == TransactionType.SPEND) false else null
                )
            }
            _splitLineAdded.emit(true)
        }
    }

    fun removeCondition(condition: Condition) {
        viewModelScope.launch(dispatcher) {
            // The identity check removes only this exact instance, even when another entry holds
            // equal values, such as a second blank condition.
            _conditions.update { list -> list.filterNot { it === condition } }
        }
    }

    fun removeSplitLine(split: SuggestedLineItem) {
        viewModelScope.launch(dispatcher) {
            _splitLines.update { list -> list.filterNot { it === split } }
        }
    }

    fun loadBankRule(rule: BankRuleDto, allBankAccounts: List<BankAccountDto>) {
        viewModelScope.launch(dispatcher) {
            _splitLines.emit(rule.suggestion.lineItems)
            _appliesToBankAccounts.emit(allBankAccounts.filter { rule.applyToLinkedBankAccountIds.contains(it.linkedBankAccountId) })
            val spendCondition = rule.conditions.firstOrNull { it.field == BankRuleField.TransactionType }
            // A missing condition, a null value or a value matching no requestString all resolve
            // to SPEND. For example, a stored value equal to RECEIVE's requestString gives
            // RECEIVE.
            val spend = spendCondition?.value?.let { value ->
                TransactionType.values().firstOrNull { it.requestString == value } ?: TransactionType.SPEND
            } ?: TransactionType.SPEND
            _transactionType.emit(spend)
            _conditions.emit(rule.conditions.filterNot { it.field == BankRuleField.TransactionType })
        }
    }

    fun updateCondition(index: Int, update: (Condition) -> Condition) {
        // Unlike the add and remove methods, this runs at once on the caller's thread instead of
        // being launched. The index refers to the list as it stands at the time of the call.
        _conditions.update { list -> list.withModified(index, update) }
    }

    fun updateSplit(index: Int, update: (SuggestedLineItem) -> SuggestedLineItem) {
        _splitLines.update { lines -> lines.withModified(index, update) }
    }

    fun saveBankRule(
        name: String,
        bankAccounts: List<BankAccountDto>,
        conditions: List<Condition>,
        splits: List<SuggestedLineItem>,
        transactionType: TransactionType,
        ruleId: String?
    ) {
        // A null ruleId creates a new rule and any other value updates that rule. Both branches
        // send the same payload, with the chosen transaction type appended as an Equal condition.
        if (ruleId == null) {
            viewModelScope.launch(dispatcher) {
                bankRulesRepository.createBankRule(
                    CreateBankRule(
                        name,
                        bankAccounts.map { it.linkedBankAccountId },
                        conditions + Condition(
                            BankRuleField.TransactionType,
                            ConditionOperator.Equal,
                            transactionType.requestString
                        ),
                        BankRuleSuggestion(splits)
                    )
                ).catch {
                    _errors.emit(it)
                }.collect {
                    // isSaving becomes true each time the repository flow emits, and nothing in
                    // this class sets it back to false.
                    _isSaving.emit(true)
                }
            }
        } else {
            viewModelScope.launch(dispatcher) {
                bankRulesRepository.updateBankRule(
                    ruleId,
                    CreateBankRule(
                        name,
                        bankAccounts.map { it.linkedBankAccountId },
                        conditions + Condition(
                            BankRuleField.TransactionType,
                            ConditionOperator.Equal,
                            transactionType.requestString
                        ),
                        BankRuleSuggestion(splits)
                    )
                ).catch {
                    // Failures go to errors, and isSaving stays unchanged in that case.
                    _errors.emit(it)
                }.collect {
                    _isSaving.emit(true)
                }
            }
        }
    }

    /**
     * Only changes the state. The type reaches the saved rule when the caller passes it to
     * saveBankRule.
     */
    fun setTransactionType(transactionType: TransactionType) {
        viewModelScope.launch(dispatcher) {
            _transactionType.emit(transactionType)
        }
    }
}
