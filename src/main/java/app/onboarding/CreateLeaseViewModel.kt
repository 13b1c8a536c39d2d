/*
 * Holds the form for creating a lease and submits it through LeaseDataSource. Dates, rent text,
 * frequency and day of month live in Compose state inside the view model. The online-collection,
 * deposit, property and completion fields are delegated to the SavedStateHandle through
 * createSavedState. Derived states recompute the validity flags the screen reads, and the change
 * handlers clear dependent fields when a parent option is turned off. createLease reads every
 * field when it runs, so the setters must have been called first, and success is signalled only by
 * setting completed.
 */
package app.onboarding

import android.app.Application
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.landlord.ui.BaseViewModel
import app.repository.LeaseDataSource
import app.state.createSavedState
import com.valsaria.landlordstudio.data.model.lease.CreateLease
import com.valsaria.landlordstudio.data.model.lease.PaymentFrequency
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.time.LocalDate
import java.util.Date

class CreateLeaseViewModel(
    application: Application,
    state: SavedStateHandle,
    private val leaseRepository: LeaseDataSource
) : BaseViewModel(application, state = state) {

    private val startDateState = mutableStateOf<LocalDate?>(null)
    private val endDateState = mutableStateOf<LocalDate?>(null)
    /**
     * True as soon as an end date is set, whatever the start date is.
     */
    private val startDateSelected = derivedStateOf { endDate != null }
    /**
     * Needs a start date and rent text that parses as a BigDecimal. rentAmount only ever holds
     * parseable text or null, so the blank check mostly guards null.
     */
    private val amountValid = derivedStateOf {
        startDate != null &&
                !rentAmount.isNullOrBlank() &&
                rentAmount?.toBigDecimalOrNull() != null
    }
    private val scheduleValid = derivedStateOf {
        val onlineRentCollectionCondition =
            !onlineRentCollectionSelected || achFeeTenantPayable != null
        // A ONE_TIME schedule passes only once an end date is set; any other frequency passes this
        // check.
        val monthlyCondition = isStartDateSelected || paymentFrequency != PaymentFrequency.ONE_TIME

        monthlyCondition && onlineRentCollectionCondition
    }

    private val rentAmountState = mutableStateOf<String?>(null)
    private val frequencyList = PaymentFrequency.values().asList()
    /**
     * Holds "01" through "31". The first entry, "01", is both the default day and the value sent
     * for non-monthly frequencies.
     */
    private val dayOfMonthList = (1..31).map { it.toString().padStart(2, '0') }
    private val paymentFrequencyState = mutableStateOf<PaymentFrequency>(PaymentFrequency.MONTHLY)
    private val dayOfMonthState = mutableStateOf(dayOfMonthList.first())

    var onlineRentCollectionSelected: Boolean by state.createSavedState(false)
        private set
    var achFeeTenantPayable: Boolean? by state.createSavedState(null)
        private set
    var depositTenantPayable: Boolean? by state.createSavedState(null)
        private set
    var depositDueDate: Date? by state.createSavedState(null)
        private set
    var depositAmount: String? by state.createSavedState(null)
        private set
    var logPastPayments: Boolean by state.createSavedState(false)
    var propertyId: String? by state.createSavedState(null)
        private set
    var completed: Boolean by state.createSavedState(false)

    private fun setRentAmount(rentAmount: String?) {
        this.rentAmountState.value = rentAmount
    }

    fun onAchFeeTenantPayableChanged(tenantPayable: Boolean) {
        achFeeTenantPayable = tenantPayable
    }

    fun onDepositTenantPayableChanged(tenantPayable: Boolean) {
        depositTenantPayable = tenantPayable
        // Declining a tenant-paid deposit drops any amount and due date already entered.
        if (!tenantPayable) {
            depositAmount = null
            depositDueDate = null
        }
    }

    fun onOnlineRentCollectionChanged(selected: Boolean) {
        onlineRentCollectionSelected = selected
        // Turning online collection off also clears the fee choice and every deposit field, so
        // stale answers are not kept for a later toggle.
        if (!selected) {
            achFeeTenantPayable = null
            depositTenantPayable = null
            depositDueDate = null
            depositAmount = null
        }
    }

    fun onPropertyIdChanged(newPropertyId: String) {
        propertyId = newPropertyId
    }

    /**
     * Unparseable text is ignored, so the last valid amount stays: "12.5" is stored, then "12.5x"
     * leaves it at "12.5". Blank text clears it to null.
     */
    fun onRentAmountChanged(newRentAmount: String) {
        if (newRentAmount.toBigDecimalOrNull() != null) {
            setRentAmount(newRentAmount)
        }
        if (newRentAmount.isBlank()) {
            setRentAmount(null)
        }
    }

    fun createLease() {
        viewModelScope.launch(dispatcher) {
            // A missing property, start date or rent makes the call return silently, before the
            // loading flag is set.
            val pId = propertyId ?: return@launch
            val sDate = startDate ?: return@launch
            val rAmount = rentAmount ?: return@launch
            val bRAmount = rAmount.toBigDecimalOrNull() ?: return@launch
            setLoading(true)

            val createLease = CreateLease(
                PropertyId = pId,
                StartDate = sDate,
                EndDate = endDate,
                PaymentFrequency = paymentFrequency,
                DayOfMonth = when (paymentFrequency) {
                    PaymentFrequency.MONTHLY -> dayOfMonth
                    else -> dayOfMonthOptions.first()
                },
                RentAmount = bRAmount,
                LogPastPayments = logPastPayments,
                IsRentPaymentEnabled = onlineRentCollectionSelected,
                isAchFeeTenantPayable = when (onlineRentCollectionSelected) {
                    true -> achFeeTenantPayable
                    else -> null
                }
            )
            leaseRepository.createLease(createLease)
                .catch { throwable ->
                    setLoading(false)
                    setSomethingHappenedPopup(true, throwable)
                }
                .collect { lease ->
                    setLoading(false)
                    // A null result just ends loading; completed flips only for a non-null lease.
                    if (lease != null) {
                        completed = true
                    }
                }
        }
    }

    val isStartDateSelected: Boolean
        get() = startDateSelected.value

    val isAmountValid: Boolean
        get() = amountValid.value

    val endDate: LocalDate?
        get() = endDateState.value

    val frequencies: List<PaymentFrequency>
        get() = frequencyList

    val dayOfMonth: String
        get() = dayOfMonthState.value

    val dayOfMonthOptions: List<String>
        get() = dayOfMonthList

    val paymentFrequency: PaymentFrequency
        get() = paymentFrequencyState.value

    val isScheduleValid: Boolean
        get() = scheduleValid.value

    val rentAmount: String?
        get() = rentAmountState.value

    val startDate: LocalDate?
        get() = startDateState.value

    fun setEndDate(endDate: LocalDate?) {
        this.endDateState.value = endDate
    }

    fun setDayOfMonth(dayOfMonth: String) {
        this.dayOfMonthState.value = dayOfMonth
    }

    fun setPaymentFrequency(paymentFrequency: PaymentFrequency) {
        this.paymentFrequencyState.value = paymentFrequency
    }

    fun setStartDate(startDate: LocalDate?) {
        this.startDateState.value = startDate
    }

    fun onDepositAmountChanged(amount: String) {
        if (amount.toBigDecimalOrNull() != null) {
            depositAmount = amount
        }
        // Empty input stores "" rather than null. Whitespace or other unparseable text leaves the
        // previous amount in place.
        if (amount.length == 0) {
            depositAmount = ""
        }
    }

    fun onDepositAmountDecimalChanged(amount: BigDecimal) {
        depositAmount = amount.toString()
    }

    fun onDepositDueDateChanged(date: Date) {
        depositDueDate = date
    }
}
