package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.math.BigDecimal

/** The dashboard filter's totals (income and expenses of the filtered cashflow), shared in the activity. */
class FilterViewModel : ViewModel() {
    private val _income = MutableStateFlow<BigDecimal?>(null)
    val income: StateFlow<BigDecimal?> get() = _income
    private val _expenses = MutableStateFlow<BigDecimal?>(null)
    val expenses: StateFlow<BigDecimal?> get() = _expenses

    fun setIncome(value: BigDecimal?) { _income.value = value }
    fun setExpenses(value: BigDecimal?) { _expenses.value = value }
}
