/*
 * Configures AbstractFilterList for properties and their RentBill units, with a text search, a
 * payment-status tick-box filter, a parent filter that matches a Listing by id, and an Address
 * sort. getChildren supplies each property's units, and the predicates judge property–unit pairs
 * or single bills. selectMatch then rebuilds a property from the units that passed, or drops it
 * when none did. showProgress loads properties through PropertyListItem.fetchProperties and hands
 * them to setItems.
 */
package app.onboarding

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sort
import app.listing.DisplayStyle
import app.listing.ListFilter
import app.listing.ListSort
import app.listing.MultiOptionFilter
import app.model.Listing
import app.ui.form.PaymentFilter
import com.valsaria.landlordstudio.MainActivity
import com.valsaria.landlordstudio.PropertyListItem
import com.valsaria.landlordstudio.RentBill
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.filter.AbstractFilterList
import androidx.lifecycle.viewModelScope as scope

class PropertyListScreen(
 
) : AbstractFilterList<PropertyListItem, RentBill>(
    filterBooleanOptionsNested = emptyList(),
    filterSearchOptionsNested = listOf(

        ListFilter(
            title = "Search",
            icon = Icons.Default.Search,
            filterItem = SearchMatchPredicate
        ),

        ),
    filterSingleChoiceOptionsNested = listOf(
        MultiOptionFilter(
            title = "Payment status",
            icon = Icons.Default.Add,
            options = PaymentFilter.values().map { it.label },
            displayStyle = DisplayStyle.TICK_BOXES,
            selectedByDefault = PaymentFilter.All.label,
            filterItem = PaymentStatusPredicate
        ),


        ),
    filterMultiChoiceOptionsNested = emptyList(),
    parentFilterOption = ListFilter(
        title = "Properties",
        icon = null,
        filterItem = PropertyMatchPredicate
    ),
    sortOptions = listOf(
        ListSort(
            title = "Address",
            icon = Icons.Default.Sort,
            sortList = CopyListFunction
        )

    )
) {


    fun showProgress(activity: MainActivity, progressDialog: SweetAlertDialog){

        // Runs on the main dispatcher, and the loaded list reaches this screen only through the
        // onLoaded callback calling setItems.
        scope.launch(Dispatchers.Main) {

            PropertyListItem.fetchProperties(progressDialog, activity, object :
                PropertyListItem.Companion.PropertiesLoadCallback {

                override fun onLoaded(newProperties: List<PropertyListItem>) {
                    setItems(newProperties)
                }
            })

        }
    }


    // Supplies a property's units as the nested RentBill items that the pair predicates and
    // selectMatch receive.
    public override fun PropertyListItem.getChildren(): List<RentBill> {
        return units
    }

    // Searches in property and bill (unit) fields
    private object SearchMatchPredicate : Function2<Pair<PropertyListItem, RentBill>, String, Boolean> {
        override fun invoke(
            propertyWithMeter: Pair<PropertyListItem, RentBill>,
            search: String
        ): Boolean {
            val property = propertyWithMeter.first
            val bill = propertyWithMeter.second
            
            // Matching is a case-sensitive substring test. For example, "12" matches the address
            // "12 Oak St", property id 312, or a total rendered by toPlainString as "120.50". A
            // null subtitle or unit name counts as no match.
            return property.address.contains(search) ||
                   property.id.toString().contains(search) ||
                   bill.amountTotal.toPlainString().contains(search) ||
                   (property.subtitle?.contains(search) == true) ||
                   (bill.unitName?.contains(search) == true)
        }
    }

    // Matches when the property or its unit has the listing's id
    private object PropertyMatchPredicate : Function2<Pair<PropertyListItem, RentBill>, Listing, Boolean> {
        override fun invoke(
            propertyWithMeter: Pair<PropertyListItem, RentBill>,
            listing: Listing
        ): Boolean {
            val property = propertyWithMeter.first
            val bill = propertyWithMeter.second

            // Ids are compared as strings, so id 7 matches externalId "7" but not "07". A match on
            // either the property or its unit is enough.
            return property.id.toString() == listing.externalId ||
                   bill.id.toString() == listing.externalId
        }
    }
    
    public override fun PropertyListItem.selectMatch(nestedList: List<RentBill>): PropertyListItem? {
        // An empty list means no unit passed, so returning null drops the property. Otherwise copy
        // keeps the property with only the matching units.
        if (nestedList.isNotEmpty())
            return copy(units = nestedList)
        return null



    }

    // Filters bills (units) by the selected payment status
    private object PaymentStatusPredicate : Function2<RentBill, String, Boolean> {
        override fun invoke(
            bill: RentBill,
            selected: String
        ): Boolean {
            // Cases are compared by label string, so any label outside these four rejects every
            // bill.
            return when (selected) {
                PaymentFilter.All.label -> true

                PaymentFilter.Upcoming.label -> {
                    // Check bill status
                    bill.isDueLater || bill.isDueSoon || bill.isTenantScheduled
                }

                PaymentFilter.Processing.label -> {
                    // Check payment status - the bill is processing
                    bill.isPaymentProcessing
                }

                PaymentFilter.Overdue.label -> {
                    // Check payment status - the bill is overdue with a non-zero payable amount
                    bill.isPaymentOverdue && (bill.paymentSummary?.PayableAmount ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO) != 0
                }

                else -> false
            }
        }
    }

    // Returns the list as a copy, without sorting
    private object CopyListFunction : Function1<List<PropertyListItem>, List<PropertyListItem>> {
        override fun invoke(list: List<PropertyListItem>): List<PropertyListItem> {
            // Return copy of list (no sorting applied)
            return list.toList()
        }
    }




}
