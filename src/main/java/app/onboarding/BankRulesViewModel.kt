/*
 * Holds a searchable list of bank rules, with the properties, bank accounts and load and delete
 * states the screen shows beside it. The only filter is a name search, and the only sort keeps the
 * existing order. Construction starts loading and turns filters on. Saving or deleting a rule
 * calls the repository, then fetches the full rule list again and passes it to the inherited
 * submitItems, so the list follows the backend rather than being edited in place.
 */
package app.onboarding

import androidx.lifecycle.viewModelScope
import app.listing.ListFilter
import app.listing.ListSort
import app.repository.BankRepository
import app.repository.BankRulesRepository
import app.repository.PropertiesRepository
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.CreateBankRule
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleDto
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ui.filter.FilterState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sort

class BankRulesViewModel(
    private val bankRulesRepository: BankRulesRepository,
    private val propertiesRepository: PropertiesRepository,
    private val bankRepository: BankRepository,
) : FilterState<BankRuleDto>(
    filterBooleanOptions = emptyList(),
    filterSearchOptions = listOf(
        ListFilter<BankRuleDto, String>(
            title = "Search",
            filterItem = { rule, search ->
                when {
                    // A blank search, including an empty one, keeps every rule, so the list stays
                    // unfiltered until the user types something.
                    search.isBlank() -> {
                        true
                    }

                    else -> {
                        // Matching ignores case and looks for a substring, so the search "rent"
                        // matches a rule named "Monthly Rent".
                        rule.name.contains(search, true)
                    }
                }
            },
            icon = null
        ),
    ),
    filterSingleChoiceOptions = emptyList(),
    filterMultiChoiceOptions = emptyList(),
    primaryFilter = null,
    sortOptions = listOf(
        ListSort(
            title = "Default",
            sortList = {
                toList()
            },
            icon = Icons.Default.Sort
        )
    )
) {

    val properties = propertiesRepository.getProperties()

    // Joins the accounts of every bank into one list. Banks whose accounts are null are dropped by
    // mapNotNull, so they add nothing.
    val bankAccounts = bankRepository.banks.map {
        it.mapNotNull { bank ->
            bank.accounts
        }.flatten()
    }

    val bankRules = filterFlow()

    val isLoading = bankRulesRepository.getLoadState()

    val isProcessing = bankRulesRepository.getDeleteState()

    init {
        // Loading starts as soon as the view model is built, before any screen asks for it.
        startLoading()
        switchFilters(true)
    }

    fun saveBankRule(bankRuleDto: BankRuleDto) {
        viewModelScope.launch(dispatcher) {
            val saveResults = with(bankRuleDto) {
                bankRulesRepository.updateBankRule(id, CreateBankRule(name, applyToLinkedBankAccountIds, conditions, suggestion))
            }

            // Errors from the update are swallowed. Only emitted values trigger a reload, so a
            // failed save leaves the shown list unchanged. Each emission launches its own
            // loadBankRules.
            saveResults.catch {

            }.collect {
                loadBankRules()
            }

        }
    }

    /** Deletes the rule on the backend, then reloads the list without it. */
    fun deleteBankRule(bankRuleDto: BankRuleDto) {
        viewModelScope.launch(dispatcher) {
            bankRulesRepository.deleteBankRule(bankRuleDto).catch { }.collect { loadBankRules() }
        }
    }

    fun loadProperties() {
        viewModelScope.launch(dispatcher) {
            val fetched = propertiesRepository.fetchProperties()
            // The fetch is collected only to run it, and its values are dropped here. The
            // properties field exposes getProperties on its own, and errors are ignored.
            fetched.catch {

            }.collect()
        }
    }

    fun loadBankRules() {
        viewModelScope.launch(dispatcher) {
            val fetched = bankRulesRepository.fetchBankRules()
            fetched.catch {
                // The built stack trace string is not used, so a failed fetch ends without
                // changing the list.
                it.stackTraceToString()
            }
                .collect { rules ->
                    rules?.let {
                        // A null result leaves the current items untouched.
                        submitItems(it)
                    }
                }
        }
    }
}
