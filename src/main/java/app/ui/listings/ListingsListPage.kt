/*
 * Composable screen that shows the listings from a Koin-provided ListingViewModel, with close and
 * create actions in the top bar. When it first enters composition, it starts collecting the view
 * model's error flow and requests a refresh. The sorted listings and the refresh flag are
 * collected as Compose state and passed to ListingsList. The refresh, delete and delist callbacks
 * go to the view model.
 */
package app.ui.listings

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.onboarding.ListingViewModel
import org.koin.androidx.compose.koinViewModel
import ui.form.ScaffoldWithTopBar
import ui.network.errors.NetworkErrors

@Composable
fun ListingsListPage(
    navController: NavController,
    close: () -> Unit,
) {

    val viewModel: ListingViewModel = koinViewModel()

    // Null until the flow emits; it is passed on as an empty list.
    val listings by viewModel.sortedListings.collectAsState(initial = null)
    val listingState by viewModel.listingState.collectAsState(initial = false)

    // Holds the latest error; a new error replaces an undismissed one, and dismissing resets it to
    // null, which hides the popup.
    val errorPopupValue = remember { mutableStateOf<Throwable?>(null) }

    // Show every error emitted by the view model in a popup
    LaunchedEffect(Unit) {
        viewModel.errors.collect {
            errorPopupValue.value = it
        }
    }

    // Keyed on Unit, so the refresh runs once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.refreshListings()
    }

    // Updated from ListingsList's onCanScrollBackward, so the title shows while the list can
    // scroll backward.
    var showAppearance by remember { mutableStateOf(false) }
    ScaffoldWithTopBar(
        title = "Listings",
        navigationIcon = {
            IconButton(onClick = { close() }) {
                Icon(Icons.Default.Close, contentDescription = "Close")
            }
        },
        actions = {
            IconButton(onClick = { navController.navigate("CreateListing") }) {
                Icon(Icons.Default.Add, contentDescription = "add")
            }
        },
        showTitle = showAppearance,
        content = {

            if (errorPopupValue.value != null) {
                NetworkErrors.showErrorPopup(
                    error = errorPopupValue.value!!,
                    onDismiss = { errorPopupValue.value = null },
                )
            }

            ListingsList(
                navController = navController,
                listings = listings ?: emptyList(),
                isRefreshing = listingState,
                refresh = { viewModel.refreshListings() },
                delete = { viewModel.deleteListing(it) },
                delist = { viewModel.delistListing(it) },
                modifier = Modifier.fillMaxHeight(),
                onCanScrollBackward = { showAppearance = it },
            )
        },
    )
}
