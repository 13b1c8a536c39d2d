/*
 * Shows one property listing, found by id in the view model's sorted listing stream, with the
 * tenant applications whose listing id matches it. On entry it asks the view model to load that
 * listing and its applications. Once the listing appears, it queues each of its image URLs on the
 * authenticated image loader so they are cached. The top bar has a browser link and a menu whose
 * entries depend on the listing's display status. Errors emitted by the view model are held in
 * local state and shown as a popup until dismissed.
 */
package app.ui.listings

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.navigation.NavController
import app.onboarding.ListingViewModel
import ui.network.errors.NetworkErrors
import ui.theme.IconButtonBackground
import coil.ImageLoader
import coil.request.ImageRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.qualifier.named
import ui.form.ScaffoldWithTopBar

@Composable
fun SingleListingPage(navController: NavController, listingId: String?) {
    val listingViewModel = koinViewModel<ListingViewModel>()

    // Starts as null, so listingItem stays null and the UI renders without a listing until the
    // first emission arrives.
    val listingsState by listingViewModel.sortedListings.collectAsState(null, Dispatchers.IO)
    val applicationsState by listingViewModel.applicationState.collectAsState(emptyList(), Dispatchers.IO)
    // Keyed on both inputs so the filter reruns when either changes; if listingId is null, only
    // entries with a null application or a null propertyListingId match.
    val applicationsFiltered by remember(applicationsState, listingId) {
        derivedStateOf { applicationsState.filter { it.application?.propertyListingId == listingId } }
    }
    // Picks the first listing whose id equals listingId; yields null while listings are unloaded
    // or when no id matches.
    val listingItem by remember(listingsState, listingId) {
        derivedStateOf { listingsState?.firstOrNull { it.id == listingId } }
    }
    val errorState = remember { mutableStateOf<Throwable?>(null) }

    // Keyed on Unit, so one collector runs for the whole time this screen is composed; each new
    // error replaces the one held before it.
    LaunchedEffect(Unit) {
        listingViewModel.errors.collect {
            errorState.value = it
        }
    }

    val error = errorState.value
    // The popup is shown for as long as an error is stored, and dismissing it clears the state so
    // the popup leaves the composition.
    if (error != null) {
        NetworkErrors.showErrorPopup(error = error, onDismiss = { errorState.value = null })
    }

    val context = LocalContext.current
    // The qualifier selects a specific ImageLoader binding from Koin, so preloads go through the
    // same loader instance as the images shown later.
    val imageLoader = koinInject<ImageLoader>(named("landlordStudioAuthenticated"))
    // Reruns whenever listingId changes; a null id triggers no load, so the screen stays empty.
    LaunchedEffect(listingId) {
        listingId?.let {
            listingViewModel.loadListing(it)
            listingViewModel.loadTenantApplications(it)
        }
    }
    // Preload the listing's images so they are cached before being shown
    LaunchedEffect(listingItem) {
        // getUrls may return null, in which case nothing is enqueued; each URL becomes its own
        // request built with default options.
        listingItem?.let {
            val images = it.getUrls(context)
            images?.forEach {
                val request = ImageRequest
                    .Builder(context)
                    .data(it.url)
                    .build()
                imageLoader.enqueue(request)
            }
        }
    }
    var expanded by remember { mutableStateOf(false) }
    val uriHandler = LocalUriHandler.current
    // Opening a link is dispatched on this IO scope rather than run directly in the click handler.
    val coroutineScope = rememberCoroutineScope { Dispatchers.IO }
    // Set by ListingOverviewView's callback; its value is passed as showTitle, so the title shows
    // only while that view reports a dialog open.
    var dialogOpen = remember { mutableStateOf(false) }
    // Falls back to an empty title while the listing or its property address is unavailable.
    val listingAddress = listingItem?.property?.address?.formattedAddress() ?: ""
    ScaffoldWithTopBar(
        listingAddress, navigationIcon = {
            IconButton(
                onClick = {
                    navController.popBackStack()
                },
            )
            {
                Icon(Icons.Default.Close, "backIcon")
            }
        }, actions = {
            val listingUrl = listingItem?.getListingUrl(LocalContext.current.applicationInfo);
            if (listingUrl != null) {
                // Appears only when the listing yields a public URL, opening that URL on tap.
                FilledIconButton(
                    onClick = {
                        coroutineScope.launch {
                            uriHandler.openUri(listingUrl)
                        }
                    },
                    colors = IconButtonDefaults.filledIconButtonColors(containerColor = IconButtonBackground)
                ) {
                    Icon(Icons.Default.Edit, "editIcon")
                }
            }

            Column {
                FilledIconButton(
                    onClick = { expanded = true },
                    colors = IconButtonDefaults.filledIconButtonColors(containerColor = IconButtonBackground)
                ) {
                    Icon(Icons.Default.Edit, "Edit Button")
                }
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    // The browser entry is omitted when there is no listing or no URL.
                    listingItem?.getListingUrl(LocalContext.current.applicationInfo)?.let { publicUrl ->
                        DropdownMenuItem(text = { Text(text = "View in browser") }, onClick = {
                            coroutineScope.launch {
                                uriHandler.openUri(publicUrl)
                            }
                            expanded = false
                        })
                    }
                    if (listingItem?.displayStatus == PropertyListingStatus.Active) {
                        DropdownMenuItem(text = { Text(text = "Delist property") }, onClick = {
                            listingId?.let { listingViewModel.delistListing(it) }
                            expanded = false
                        })
                    }
                    // The equality check with true turns the nullable result into false when
                    // listingItem is null, so Publish shows only for an Unlisted listing or one
                    // that reports publishable changes.
                    if (listingItem?.displayStatus == PropertyListingStatus.Unlisted || listingItem?.canPublishOrDiscardChanges() == true) {
                        DropdownMenuItem(text = { Text(text = "Publish") }, onClick = {
                            listingItem?.let {
                                listingViewModel.submitListing(it)
                            }
                            expanded = false
                        })
                    }
                    // listingId is interpolated as is, so a null id produces the route
                    // EditListing/null.
                    DropdownMenuItem(text = { Text(text = "Edit") }, onClick = {
                        navController.navigate("EditListing/${listingId}")
                        expanded = false
                    })
                    // Navigates back right after requesting deletion without waiting for the view
                    // model to finish.
                    DropdownMenuItem(text = { Text(text = "Delete") }, onClick = {
                        listingId?.let { listingViewModel.deleteListing(it) }
                        expanded = false
                        navController.popBackStack()
                    }
                    )
                }
            }
        },
        showTitle = dialogOpen.value
    ) {
        // Receives the delete-draft action and a callback that reports dialog visibility back into
        // dialogOpen.
        ListingOverviewView(
            listingItem, applicationsFiltered, navController,
            deleteListingDraft = { listingId?.let { listingViewModel.deleteListingDraft(it) } },
        ) { open -> dialogOpen.value = open }
    }
}
