/*
 * Shows the user's property listings in a vertically scrolling column that supports
 * pull-to-refresh, or a house image with a message when there are none. Each row is drawn by
 * ListingsListItem and gets that listing's id for its delete and delist callbacks. Tapping a row
 * navigates to a detail route. One scroll state drives the column and, through an effect, tells
 * the caller whether the list can scroll back toward the top.
 */
package app.ui.listings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ui.typography.headerTextStyle
import ui.typography.messageTextStyle
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ListingsList(
    navController: NavController,
    listings: List<PropertyListingResponseDto>,
    isRefreshing: Boolean,
    refresh: () -> Unit,
    delete: (String) -> Unit,
    delist: (String) -> Unit,
    modifier: Modifier = Modifier,
    onCanScrollBackward: (Boolean) -> Unit = { _ -> },
) {
    // Keying remember on refresh reuses the same wrapper lambda across recompositions until the
    // caller passes a different refresh function.
    val pullRefreshState = rememberPullRefreshState(
        isRefreshing,
        remember(refresh) { { refresh() } },
    )
    // This state is used both by the column's verticalScroll and by the effect below, so the
    // reported value always matches the visible scroll position.
    val scrollState = rememberScrollState()
    // Report to the caller whenever the list can or can no longer scroll back up
    LaunchedEffect(scrollState.canScrollBackward) {
        onCanScrollBackward(scrollState.canScrollBackward)
    }
    // pullRefresh on the Box picks up the nested scroll from the inner column, so pulling down at
    // the top of the list starts a refresh.
    Box(modifier = modifier.pullRefresh(pullRefreshState)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            Text("Listings", modifier = Modifier.padding(24.dp), style = headerTextStyle)
            // ifEmpty turns an empty list into null so that one null check chooses the branch. For
            // example, an empty list becomes null and shows the placeholder, while three listings
            // render three rows.
            val listings = listings.ifEmpty { null }
            if (listings != null) {
                // Every row is composed up front inside the scrolling column, not lazily.
                for (listingItem in listings) {
                    Column(
                        modifier = Modifier.padding(horizontal = 12.dp)
                    ) {
                        ListingsListItem(
                            listingItem,
                            { listingItem.id?.let { delete(it) } },
                            { listingItem.id?.let { delist(it) } },
                            Modifier
                                .fillMaxWidth()
                                .clickable {
                                    navController.navigate("SingleListingView/" + listingItem.id)
                                })

                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(100.dp))
                    Image(
                        painterResource(id = R.drawable.ic_house),
                        contentDescription = "No listings"
                    )
                    Spacer(modifier = Modifier.height(28.dp))
                    Text(
                        "You have no listings",
                        textAlign = TextAlign.Center,
                        style = messageTextStyle
                    )
                }
            }
        }
        // The indicator is declared after the column, so it is drawn on top of it.
        PullRefreshIndicator(isRefreshing, pullRefreshState)
    }
}
