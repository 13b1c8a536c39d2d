/*
 * Shows a listing's syndication controls, driven by a shared view model whose state pairs a
 * listing id with its loaded syndication details. Loading starts whenever the listing changes,
 * unless its status is Unlisted or Unknown or it has no id. The panel appears only once the loaded
 * pair's id matches this listing. A derived state then picks the enable control, the active panel
 * or nothing. Errors emitted by the view model are held locally and shown as a popup until
 * dismissed.
 */
package app.ui.listings

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.listing.syndicationState
import app.listing.SyndicationState
import app.onboarding.SyndicationViewModel
import ui.network.errors.NetworkErrors
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import com.valsaria.landlordstudio.data.model.listings.PropertyListingStatus
import org.koin.androidx.compose.koinViewModel

@Composable
fun SyndicationDetails(listing: PropertyListingResponseDto) {
    val viewModel = koinViewModel<SyndicationViewModel>()
    // The state is a pair of listing id and details, so it may still hold a different listing's
    // data.
    val listingDetails by viewModel.state.collectAsState()
    var error by remember { mutableStateOf<Throwable?>(null) }

    // The popup stays up while the error is non-null, and dismissing it clears the error.
    error?.let {
        NetworkErrors.showErrorPopup(
            error = it,
            onDismiss = { error = null },
        )
    }

    // Keyed on Unit, so event collection starts once and is not restarted when the listing
    // changes.
    LaunchedEffect(Unit) {
        viewModel.events.collect { error = it }
    }

    // Reruns on each new listing. Skipped statuses and a null id never trigger a load, so the
    // panel stays hidden unless the state already matches.
    LaunchedEffect(listing) {
        if (listing.displayStatus != PropertyListingStatus.Unlisted && listing.displayStatus != PropertyListingStatus.Unknown) {
            listing.id?.let {
                viewModel.loadSyndicationDetails(it)
            }
        }
    }

    // With loaded id 7 and listing id 9, visible is false, which keeps stale details off screen.
    AnimatedVisibility(
        visible = listingDetails?.first == listing.id,
        enter = fadeIn(
            animationSpec = tween(durationMillis = 220, delayMillis = 90),
        ) + expandVertically(
            animationSpec = tween(durationMillis = 220, delayMillis = 90),
        ),
    ) {
        // The match is checked again because content may still compose during the exit animation.
        // When it fails, details is null and nothing is drawn.
        val details = listingDetails?.takeIf { it.first == listing.id }?.second
        if (details != null) {
            // On a state change, the old content fades out within 90 ms while the new one waits 90
            // ms, then fades and expands over 220 ms.
            AnimatedContent(
                targetState = syndicationState(
                    listing,
                    details,
                ),
                transitionSpec = {
                    fadeIn(
                        animationSpec = tween(220, delayMillis = 90),
                    ) + expandVertically(
                        animationSpec = tween(220, delayMillis = 90),
                    ) togetherWith fadeOut(
                        animationSpec = tween(90),
                    )
                },
                label = "",
            ) { state ->
                Column {
                    when (state) {
                        SyndicationState.CanEnable -> {
                            enableSyndication {
                                listing.id?.let { viewModel.enableSyndication(it) }
                            }
                            Spacer(modifier = Modifier.height(16.dp))
                        }

                        SyndicationState.Enabled -> {
                            // This receives the whole id-details pair rather than only the
                            // details.
                            SyndicationActive(
                                syndicationDetails = listingDetails,
                                disableSyndication = { listing.id?.let { viewModel.disableSyndication(it) } },
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                        }

                        // Hidden and Disabled leave the column empty, with no trailing spacer.
                        SyndicationState.Hidden -> {
                        }

                        SyndicationState.Disabled -> {
                        }
                    }
                }
            }
        }
    }
}
