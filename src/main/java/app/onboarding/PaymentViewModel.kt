/*
 * Holds the state for one payment form: the selected lease id and rental id live in state flows,
 * and derived flows use them to look up the matching lease, listing, address, tenancy entry and
 * late fees. Each action launches a coroutine on the injected dispatcher, calls the payment or
 * lease data source, and pushes results into state or shared flows. Errors thrown by those calls,
 * and validation errors, are sent to paymentSavedEvents. The derived lookups stay null until
 * updateSelection supplies ids that match.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.landlord.ui.LandlordApp
import app.model.Listing
import app.model.Tenancy
import app.repository.LeaseDataSource
import app.repository.PaymentDataSource
import com.valsaria.landlordstudio.data.model.lease.LeaseResponseDto
import com.valsaria.landlordstudio.data.model.payments.CreatePaymentRequest
import com.valsaria.landlordstudio.data.model.payments.LateFee
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDto
import com.valsaria.landlordstudio.data.model.payments.paymentSchedule.OldApiPaymentSchedule
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class PaymentViewModel(
    private val paymentsRepository: PaymentDataSource,
    private val leaseRepository: LeaseDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Holds the loaded payment, not a property id. loadPayment fills it and deletePayment clears
     * it.
     */
    private val propertyIdState = MutableStateFlow<PaymentResponseDto?>(null)
    val payment: StateFlow<PaymentResponseDto?> get() = propertyIdState
    private val rentalIdState = MutableStateFlow<Int?>(null)
    val rentalId: StateFlow<Int?> get() = rentalIdState
    private val leaseIdState = MutableStateFlow<Int?>(null)
    val leaseId: StateFlow<Int?> get() = leaseIdState

    private val leaseFlow = leaseRepository.getLeases()

    // Leases are grouped by property id
    val rentalOptionsFlow: Flow<LeaseResponseDto?> =
        combine(leaseFlow, leaseIdState, rentalIdState) { leases, leaseId, propertyId ->
            leases?.get(propertyId)?.firstOrNull { it.id == leaseId }
        }
    val rentalIdFlow: Flow<Listing?> =
        rentalIdState.map { id -> LandlordApp.dataStore.propertyList.find { it.externalId?.toIntOrNull() == id } }
    val propertyNameFlow: Flow<String?> =
        rentalIdFlow.map { it?.shortAddress() }
    /**
     * In this lambda, rentalId receives the lease id and propertyId receives the rental id.
     */
    val selectedRentalFlow: Flow<Tenancy?> =
        leaseIdState.combine(rentalIdState) { rentalId, propertyId ->
            val property = LandlordApp.dataStore.propertyList.find { it.externalId?.toIntOrNull() == propertyId }
            // The tenancy is picked from the listing's photos entries whose leaseId parses to the
            // selected lease id.
            property?.photos?.find { it.leaseId?.toIntOrNull() == rentalId }
        }

    val lateFeesFlow: Flow<List<LateFee>?> =
        selectedRentalFlow.map { selected ->
            val createdAt = selected?.createdAt ?: return@map null
            // Only a negative createdAt goes on to build fees, so zero or any positive value
            // yields null.
            if (createdAt >= 0L) return@map null
            val fees = selected.members ?: return@map null
            // Only members of type app.model.Unit become fees. A non-numeric number gives a fee
            // with a null second field.
            fees.filterIsInstance<app.model.Unit>().map { fee ->
                LateFee(
                    fee.rent,
                    fee.number?.toIntOrNull()
                )
            }
        }
    val paymentIntervalFlow = rentalOptionsFlow.map { it?.paymentInterval }

    private val _submitResultState = MutableStateFlow<List<OldApiPaymentSchedule>?>(null)
    val submitResultState: StateFlow<List<OldApiPaymentSchedule>?> get() = _submitResultState
    /**
     * These shared flows have no replay, so an emission made while nothing is collecting is
     * dropped.
     */
    private val _paymentSavedEvents = MutableSharedFlow<Throwable?>()
    val paymentSavedEvents: SharedFlow<Throwable?> get() = _paymentSavedEvents
    private val _errorEvents = MutableSharedFlow<Boolean?>()
    val errorEvents: SharedFlow<Boolean?> get() = _errorEvents

    private val _updateEvents = MutableSharedFlow<Boolean?>()
    val updateEvents: SharedFlow<Boolean?> get() = _updateEvents
    val paymentsFlow = paymentsRepository.paymentDetailsLoading
    val propertiesFlow = paymentsRepository.scheduleLoading
    val leasesFlow = paymentsRepository.createLoading
    val rentalsFlow = paymentsRepository.updateLoading

    fun submitPayment(formData: CreatePaymentRequest) {
        viewModelScope.launch(dispatcher) {
            // A non-null validation result is sent as the error and stops the submit before any
            // repository call.
            val error = formData.validate()
            if (error != null) {
                _paymentSavedEvents.emit(error)
                return@launch
            }
            (if (formData.paymentId != null) {
                paymentsRepository.updatePayment(formData)
            } else {
                paymentsRepository.createPayment(formData)
            }).catch { _paymentSavedEvents.emit(it) }
                .collect { _errorEvents.emit(it) }
        }
    }

    fun loadPayment(p: Int) {
        viewModelScope.launch(dispatcher) {
            paymentsRepository.fetchPaymentDetails(p)
                .catch { _paymentSavedEvents.emit(it) }
                .collect { propertyIdState.emit(it) }
        }
    }

    fun loadLeases() {
        viewModelScope.launch(dispatcher) {
            // The flow is collected only to make it run, and its values are discarded here.
            leaseRepository.fetchLeasesGroupedByProperty()
                .catch { _paymentSavedEvents.emit(it) }
                .collect()
        }
    }

    fun deletePayment(p: Int) {
        viewModelScope.launch(dispatcher) {
            // The payment is cleared before deleting, so observers drop it even if the delete then
            // fails.
            propertyIdState.emit(null)
            paymentsRepository.deletePayment(p)
                .catch { _paymentSavedEvents.emit(it) }
                .collect { _updateEvents.emit(it) }
        }
    }

    fun loadRentalsByProperty(propertyId: Int?) {
        viewModelScope.launch(dispatcher) {
            // The schedule is cleared first, so a null id or a failed fetch leaves no stale
            // schedule shown.
            _submitResultState.emit(null)
            propertyId ?: return@launch
            paymentsRepository.fetchPaymentSchedule(propertyId)
                .catch { _paymentSavedEvents.emit(it) }
                .collect { _submitResultState.emit(it) }
        }
    }

    fun updateSelection(p: Int?, q: Int?) {
        viewModelScope.launch(dispatcher) {
            // The lease id is emitted before the rental id, so combined flows may briefly pair the
            // new lease id with the old rental id.
            leaseIdState.emit(p)
            rentalIdState.emit(q)
        }
    }
}
