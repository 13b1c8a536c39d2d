package app.onboarding

import androidx.lifecycle.viewModelScope
import app.repository.BankRepository
import com.valsaria.landlordstudio.data.faults.network.CredentialUpdateRequired
import com.valsaria.landlordstudio.data.faults.network.NotReadyException
import com.valsaria.landlordstudio.data.model.ReconcileTransaction
import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestionResponseDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionsResponseDtoApiResponseWithPaging
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ui.filter.FilterState

class ReconciliationViewModel(
    private val bankRepository: BankRepository
) : FilterState<TransactionDto>() {

    var paging: TransactionsResponseDtoApiResponseWithPaging? = null

    fun loadPayments(accountId: Int?) {
        // Set before launching so the loading state shows before the first suspension.
        setLoading2(true)
        viewModelScope.launch {
            flow {
                emit(bankRepository.getTransactions())
            }
                .catch { error ->
                    setLoading2(false)
                    // Only these two errors reach a prompt; any other failure just clears loading
                    // and leaves the list as it was.
                    if (error is CredentialUpdateRequired) {
                        credentialUpdateFlow.emit(accountId)
                    } else if (error is NotReadyException) {
                        notReadyFlow.emit(true)
                    }
                }
                .collect { paging: TransactionsResponseDtoApiResponseWithPaging? ->
                    setLoading2(false)
                    startLoading()
                    // A null response or missing data submits an empty list, clearing rows from an
                    // earlier load.
                    submit(paging?.data?.transactions ?: emptyList())
                    // Stored only after submit; both reconcile paths read providerAccountId and
                    // accountCurrencyCode from it and send no request while it is null.
                    this@ReconciliationViewModel.paging = paging
                    loadLeasesAndSuppliers()
                }
        }
    }

    fun reconcileSuggestion(
        suggestion: SuggestionResponseDto,
        transaction: TransactionDto,
        entityJson: Map<String, Any>
    ) {
        viewModelScope.launch {
            // Handle entity reconciliation if entityLink exists
            if (suggestion.entityLink != null) {
                // With no loaded page there is nothing to send, so the suggestion is silently
                // skipped.
                paging?.data?.let { data ->
                    bankRepository.reconcileEntity(
                        suggestion.entityLink,
                        transaction.providerTransactionId,
                        data.providerAccountId,
                        transaction.reference,
                        transaction.description,
                        transaction.date,
                        data.accountCurrencyCode,
                        transaction.transactionType
                    )
                        .catch { }
                        .collect {
                            observeSearchResults()
                        }
                }
            } else {
                paging?.data?.let { data ->
                    bankRepository.reconcile(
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
                        }
                        .collect() { matched ->
                            if (matched) {
                                messageFlow.emit("Matched!")
                            }
                            // The list is refreshed whether or not the match succeeded; only a
                            // success shows the message.
                            observeSearchResults()
                        }
                }
            }
        }
    }

    fun loadLease(event: Int?) {
        viewModelScope.launch {
            flow {
                emit(entityInfoRepository.getLease(event))
            }
                .onStart { loadingFlow.emit(true) }
                .onCompletion { loadingFlow.emit(false) }
                .catch { error ->
                    setLoading2(false)
                    if (error is CredentialUpdateRequired) {
                        credentialUpdateFlow.emit(event)
                    } else if (error is NotReadyException) {
                        notReadyFlow.emit(true)
                    }
                }
                .collect { paging: TransactionsResponseDtoApiResponseWithPaging? ->
                    setLoading2(false)
                    startLoading()
                    submit(paging?.data?.transactions ?: emptyList())
                    this@ReconciliationViewModel.paging = paging
                    loadLeasesAndSuppliers()
                }
        }
    }

    object TransactionSearchFilter : (TransactionDto, String) -> Boolean {
        override fun invoke(t: TransactionDto, s: String) =
            if (!s.isBlank()) {
                // Case-insensitive substring match on description only; a blank or whitespace
                // query keeps every transaction.
                t.description.contains(s, true)
            } else {
                true
            }
    }

    object ListCopier : (List<TransactionDto>) -> List<TransactionDto> {
        override fun invoke(list: List<TransactionDto>): List<TransactionDto> {
            // toList builds a new list, so later changes to the source list do not alter this one;
            // the elements themselves are shared.
            return list.toList()
        }
    }
}
