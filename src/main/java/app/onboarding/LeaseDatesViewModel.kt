/*
 * Keeps the two most recent Allocation values as Compose state, which only updateMonths can shift.
 */
package app.onboarding

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.model.Allocation

class LeaseDatesViewModel : ViewModel() {

    private val lastMonth = mutableStateOf<Allocation?>(null)
    private val previousMonth = mutableStateOf<Allocation?>(null)

    private fun setLastMonth(last: Allocation?) {
        lastMonth.value = last
    }

    private fun setPreviousMonth(prev: Allocation?) {
        previousMonth.value = prev
    }

    fun getLastMonth(): Allocation? {
        return lastMonth.value
    }

    fun getPreviousMonth(): Allocation? {
        return previousMonth.value
    }

    /**
     * Pass the current last month as old: updateMonths(a, b) leaves b as last and a as previous.
     */
    fun updateMonths(old: Allocation?, newLastMonth: Allocation) {
        setLastMonth(newLastMonth)
        setPreviousMonth(old)
    }
}
