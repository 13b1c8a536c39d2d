/*
 * Keeps an expense list of one property's bookings, looked up by external id in the current
 * session, and can switch to another property. refresh reloads through selectedProperty when it
 * differs from the constructor property; otherwise it re-runs the base list supplier.
 */
package app.onboarding

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.landlord.ui.AccountJsonParser as AppSession
import ui.filter.ExpenseListViewModel

class PropertyViewModel(val property: String)
    : ExpenseListViewModel(
    expenseList = {
        AppSession.current().propertyList
            .find { it.externalId == property }
            ?.bookings ?: listOf()
    }) {

    // Null makes isPropertyChanged false and turns applyPropertyItems into a no-op.
    var selectedProperty by mutableStateOf<String?>(property)
    private fun isPropertyChanged(): Boolean {
        return selectedProperty?.let {
            it != property
        } ?: false
    }
    private fun reloadFromStore() {
        applyPropertyItems()
    }
    override fun refresh() {
         if(isPropertyChanged()) {
             reloadFromStore()
         }
         else {
             setItems(expenseList())
         }
    }
    fun applyPropertyItems() {
        // An unknown id sets an empty list rather than keeping the old items.
        selectedProperty?.let { propertyId ->
            AppSession.current().propertyList
                .find { it.externalId == propertyId }
                .let {
                    it?.bookings ?: listOf()
                    setItems(it?.bookings ?: listOf())
                }
        }
    }
}
