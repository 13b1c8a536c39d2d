/*
 * Shows the properties page over the main screen. On first entering composition it prepares the
 * activity's progress dialog, passes it to the Koin-provided PropertyListScreen, turns its filters
 * on and sets the "Payment status" choice. It then draws a scaffold with a close action and a
 * scrolling FilterableList, where each row maps that stored choice back to a PaymentFilter for
 * UnitPropertyListItem.
 */
package app.ui.property

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.onboarding.PropertyListScreen
import app.ui.form.PaymentFilter
import com.valsaria.landlordstudio.MainActivity
import org.koin.androidx.compose.koinViewModel
import ui.filter.FilterableList
import ui.form.scaffoldWithTopBar
import ui.theme.ColorTokens

/**
 * The properties page over the main screen: each property with its rent status, filtered by
 * payment status; picking one hides the page and opens the property.
 */
@Composable
fun PropertyList(
    activity: MainActivity,
    paymentFilter: PaymentFilter? = null,
) {
    val propertyListScreen = koinViewModel<PropertyListScreen>()

    // The constant null key makes this effect run once each time the page enters composition, so a
    // later, different paymentFilter argument is not applied here.
    LaunchedEffect(null) {
        // The dialog is built only when it is missing, and before showProgress, so that call
        // receives the activity's current dialog.
        if (activity.progressDialog == null) {
            activity.generateProgressDialog()
        }
        propertyListScreen.showProgress(activity, activity.progressDialog)
        propertyListScreen.switchFilters(true)
        // A null paymentFilter falls back to PaymentFilter.All, so the "Payment status" choice is
        // always set once this effect has run.
        paymentFilter?.let {
            propertyListScreen.setSingleChoiceSelection("Payment status", it.value)
        } ?: propertyListScreen.setSingleChoiceSelection("Payment status", PaymentFilter.All.value)
    }

    scaffoldWithTopBar(
        "Properties",
        actions = {
            IconButton({ activity.hidePropertyList() }) {
                Icon(Icons.Default.Close, "Close", tint = ColorTokens.closeTint)
            }
        },
    ) {
        // Scrollable column holding a spacer and the filterable property list
        Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
            Spacer(Modifier.height(21.dp))
            FilterableList(
                propertyListScreen,
                Modifier.fillMaxSize(),
                { vm, ic, mod -> PropertyList(vm, ic, mod) },
                true,
            ) { parentProperty ->
                // The list is hidden before the property's page opens.
                val onPropertySelected = { id: String ->
                    activity.hidePropertyList()
                    activity.openPropertyById(id)
                }
                // The choice is read again from the view model for every row; a stored value that
                // matches no PaymentFilter value gives this row a null filter.
                val selectedFilter = PaymentFilter.values().firstOrNull {
                    it.value == propertyListScreen.getSingleChoiceSelections()["Payment status"]
                }
                UnitPropertyListItem(parentProperty, onPropertySelected, selectedFilter)
            }
        }
    }
}
