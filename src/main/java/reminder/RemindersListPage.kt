/*
 * Composes the Reminders screen: a top bar with close and add buttons over a Current and a
 * Recurring tab, both scoped by propertyId and filterEnabled. Flows from the two Koin view models
 * become Compose state and are passed down to PageTabUi. When either argument changes, effects
 * reload categories, reminders and schedules and push both values into the view model. The add
 * button either launches the add-reminder contract or first opens a property selector, and any
 * result from that contract triggers a reload.
 */
package reminder

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.intent.AddReminderContract
import app.landlord.ui.AccountJsonParser
import app.onboarding.RemindersViewModel
import app.onboarding.SubscriptionStatusViewModel
import com.valsaria.landlordstudio.data.model.currentSubscription.ProductFeatures
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.compose.koinViewModel
import ui.form.PageTabState
import ui.form.ScaffoldWithTopBar
import ui.form.showActionSelector
import ui.network.errors.NetworkErrors

@Composable
fun RemindersListPage(
    propertyId: Int?,
    filterEnabled: Boolean,
    close: () -> Unit,
) {
    val subscriptionStatusViewModel = koinViewModel<SubscriptionStatusViewModel>()
    val subscriptionData by subscriptionStatusViewModel.getSubscriptionFlow().collectAsState(emptyList())
    // The only argument is the coroutine context, so the flow's current value is the starting
    // state and collection runs on Dispatchers.IO.
    val hasSubscription by subscriptionStatusViewModel.getSubscriptionStatusFlow().collectAsState(Dispatchers.IO)
    val viewModel = koinViewModel<RemindersViewModel>()
    val searchText by viewModel.getSearchQuery.collectAsState(Dispatchers.IO)
    val filterOptions by viewModel.getCategories().collectAsState()
    val selectedFilters by viewModel.getSelectedCategories().collectAsState()
    val context = LocalContext.current


    val getProperties by viewModel.getFilteredProperties.collectAsState(emptyList())
    val getEnabled by viewModel.getFilterEnabled.collectAsState()
    val anyFilterOn by viewModel.getAnyFilterOn.collectAsState(false)
    // Kept in its own effect because code after collect would run only once the flow completes;
    // each emitted string becomes a short toast.
    LaunchedEffect(key1 = propertyId, key2 = filterEnabled) {
        viewModel.getEvents.collect(ToastCollector(context))
    }
    LaunchedEffect(propertyId, filterEnabled) { viewModel.loadCategories() }
    LaunchedEffect(propertyId, filterEnabled) { viewModel.loadReminders() }
    LaunchedEffect(key1 = propertyId, key2 = filterEnabled) { viewModel.loadSchedules() }
    // Restarts on the same keys as the loads above and hands the current property and filter flag
    // to the view model.
    LaunchedEffect(key1 = propertyId, key2 = filterEnabled) {
        viewModel.setPropertyFilter(propertyId)
        viewModel.setFilterEnabled(filterEnabled)
    }

    // Kept as a MutableState object, not only a delegate, so SelectionAction can set it to true
    // when no property is given.
    val sheetVisibleState = remember { mutableStateOf(false) }
    var sheetVisible by sheetVisibleState
    // Whatever the contract returns, both lists are reloaded and the selector sheet is hidden.
    val addReminderLauncher =
        rememberLauncherForActivityResult(
            AddReminderContract()
        ) { isUpdated ->
            viewModel.loadReminders()
            viewModel.loadSchedules()
            sheetVisible = false
        }
    // While visible, the selector gets the account's property list and the same launcher; its
    // dismiss callback clears the flag.
    if (sheetVisible) {
        val propertyData = AccountJsonParser.getAccount().propertyList;

        showActionSelector(
            addReminderLauncher,
            propertyData,
            "Select a Property"
        ) { sheetVisible = false };
    }
    var isPropertyPickerVisible by remember { mutableStateOf(false) }
    var isRecurringFormVisible by remember { mutableStateOf(false) }

    ScaffoldWithTopBar(
        title = "Reminders",
        navigationIcon = {
            IconButton(onClick = remember(close) { DismissAction(close) }) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        },
        actions = {
            IconButton(onClick = SelectionAction(propertyId, filterEnabled, addReminderLauncher, sheetVisibleState)) {
                Icon(Icons.Default.Add, contentDescription = null)
            }
        },
    ) {
        // Holds the latest error from the view model; ClearErrorAction gets a callback that resets
        // it to null.
        var error by remember { mutableStateOf<Throwable?>(null) }

        error?.let { throwable ->
            NetworkErrors.ClearErrorAction(throwable, { error = null })
        }
        // Keyed on Unit, so collection starts once and lasts while this content stays composed.
        LaunchedEffect(Unit) {
            viewModel.getErrorEvents().collect { error = it }
        }

        // The tabs are rebuilt when subscription data, property id or filter flag changes. The Recurring tab's last flag
        // depends on plan features alone, not on hasSubscription.
        val tabs = remember(subscriptionData, hasSubscription, propertyId, filterEnabled) {
            listOf(
                PageTabState(
                    { RemindersList(propertyId, filterEnabled) },
                    "Current",
                    null,
                    true,
                ),
                PageTabState(
                    { ReminderSchedulesList(propertyId, filterEnabled) },
                    "Recurring",
                    // Locked badge when neither the plan features nor the subscription cover recurring reminders
                    if (!subscriptionData.contains(ProductFeatures.RECURRING_REMINDERS) && !hasSubscription) {
                        { Icon(Icons.Default.Lock, contentDescription = null) }
                    } else {
                        // Example: hasSubscription true without RECURRING_REMINDERS gives no lock
                        // badge, yet the tab's last flag is still false.
                        null
                    },
                    subscriptionData.contains(ProductFeatures.RECURRING_REMINDERS),
                ),
            )
        }
        val equipmentScrollState = rememberScrollState()
        // canScrollBackward becomes true once the content is scrolled away from the top; the
        // effect below reruns each time it flips.
        val showScrollToTopButton = equipmentScrollState.canScrollBackward

        LaunchedEffect(showScrollToTopButton) {
            isPropertyPickerVisible = equipmentScrollState.canScrollBackward
        }

        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Search edits go straight to the view model, and scroll changes reported by PageTabUi
            // are written to isRecurringFormVisible.
            PageTabUi(
                scrollState = equipmentScrollState,
                pages = tabs,
                searchText = searchText,
                onSearchTextChange = { viewModel.setSearchQuery(it) },
                getProperties = getProperties,
                getEnabled = getEnabled,
                filterOptions = filterOptions,
                selected = selectedFilters,
                anyFilterOn = anyFilterOn,
                onScrolledChange = { isRecurringFormVisible = it },
            )
        }
    }
}
