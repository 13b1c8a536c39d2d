/*
 * Builds the overview screen for one property listing: a scrollable column with a header, then a
 * row of three tabs (listing details, pre-screener, leads) and their swipeable pages, all inside a
 * scaffold whose snackbar warns about unpublished changes. The tab row and the page area share one
 * tab list and one pager state, so tapping a tab and swiping a page stay in step. The scroll
 * position is reported to the caller through a callback, and the snackbar's action asks the caller
 * to discard the draft. A new listing rebuilds the tabs and restarts the snackbar effect.
 */
package app.ui.listings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantApplication
import kotlinx.coroutines.launch
import ui.form.MyHorizontalTabs
import ui.form.PageTabState
import ui.form.TabPages

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun ListingOverviewView(
    listing: PropertyListingResponseDto?,
    applications: List<TenantApplication>,
    navController: NavController,
    modifier: Modifier = Modifier,
    deleteListingDraft : () -> Unit,
    onScrollBackwardChanged: (Boolean) -> Unit = NoOpBooleanCallback,
) {

    val scrollState = rememberScrollState()
    // Keyed on the boolean itself, so the callback fires once on first composition and again only
    // when it flips, e.g. false to true when the user scrolls down from the top.
    LaunchedEffect(scrollState.canScrollBackward) {
        onScrollBackwardChanged(scrollState.canScrollBackward)
    }

    // Tied to this composition and handed to the tab row below.
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    // Tell the user about unpublished changes; the snackbar action discards the draft
    LaunchedEffect(listing ) {
        // Runs in the effect's coroutine, so a snackbar already showing is cancelled
        // when the listing changes. SnackbarHostState shows one snackbar at a time, and later
        // calls wait their turn.
        launch {
            // The equality check against true skips a null listing and smart-casts listing to
            // non-null inside the block.
            if ( listing?.hasUnpublishedChanges == true ) {
                val canPublishOrDiscardChanges = listing.canPublishOrDiscardChanges()
                // With an indefinite duration and no dismiss button, this suspends until the
                // action is tapped or the effect is cancelled.
                val result = snackbarHostState.showSnackbar(
                    message = if (canPublishOrDiscardChanges)
                        "You currently have un-published changes to your listing. These changes will remain invisible to potential renters on listing sites until published."
                    else
                        "Updates to your listing will be reviewed shortly. These changes will be kept hidden from renters until they are approved.\n",
                    actionLabel = if (canPublishOrDiscardChanges ) "Discard changes" else null,
                    withDismissAction = false,
                    duration = SnackbarDuration.Indefinite
                )

                // Only a tap on the action deletes the draft; any other result leaves it. The
                // action appears only when the listing can publish or discard changes.
                if ( result == SnackbarResult.ActionPerformed) {
                    deleteListingDraft()
                }
            }
        }
    }

    Scaffold(modifier = modifier,
        snackbarHost = {
                       SnackbarHost(hostState = snackbarHostState) { Snackbar(it) }
        },
    ) { innerPadding ->
        Column(
            Modifier
                .verticalScroll(scrollState)
                .padding(innerPadding)) {

                // Keyed on listing and applications because the page lambdas capture both; without
                // the keys, the pages would keep showing stale data.
                val tabs =
                remember(
                    listing,
                    applications
                ) {
                    listOf<PageTabState>(
                        PageTabState(
                            title = "Listing",
                            view = {
                                Column {
                                    // Syndication details need a non-null listing, while the
                                    // details and pre-screener views accept the nullable dto.
                                    listing?.let { SyndicationDetails(it) }
                                    ListingDetails(
                                        dto = listing)
                                }
                            }
                        )

                        , PageTabState(
                            title = "PRE-SCREENER",
                            view = {
                                Column {
                                    PreScreenerDetails(
                                        listingDto = listing
                                    )
                                }
                            }
                        )
                        , PageTabState(
                            title = "LEADS",
                            view = {
                                Column {
                                    LeadsList(
                                        leads = applications,
                                        navController = navController
                                    )
                                }
                            }
                        )

                    )
                }
                // The page count is read through a lambda, so it counts only the tabs marked
                // enabled at the moment the pager asks.
                val pagerState = rememberPagerState(
                    pageCount = { tabs.count { it.enabled } }
                )

                Spacer(modifier = Modifier.height(8.dp))

                val context = LocalContext.current
                // The header is drawn only for a non-null listing; the tabs are drawn in either
                // case.
                if ( listing != null ) {
                    // Keyed on listing, so the image is worked out again only when the listing
                    // changes, using the context captured at that point.
                    val imageState = remember(listing) {
                        derivedStateOf {
                            // A null or empty URL list gives a null image.
                            listing.getUrls(context)?.let {
                                it.firstOrNull()
                            }
                        }
                    }
                    Row(Modifier
                        .fillMaxWidth()
                    ) {

                        ListingHeaderContents(
                            image = imageState.value,
                            listing = listing,
                            showFeatures = true,
                            showAmount = false,
                            showStatus = true,
                            showAddressLocation = false,
                            modifier = Modifier.fillMaxWidth().padding(
                                horizontal = 8.dp
                            )
                        )
                    }
                }
                // This takes the same pager state as the pages below, which keeps the selected tab
                // in line with the page shown.
                MyHorizontalTabs(
                    tabList = tabs,
                    pagerState = pagerState,
                    scope = coroutineScope
                )

                HorizontalDivider()

                TabPages(
                    pagerState = pagerState,
                    tabList = tabs,
                    alignment = Alignment.Top,
                )
        }

    }
}
