/*
 * Runs the listing create-or-edit flow as one composable that hosts a NavHost of step screens, all
 * backed by a single Koin-provided ListingsViewModel. The screen starts on an empty "Loading"
 * route and only moves on when the view model emits a route string on basicDetailsEvents, so the
 * view model decides the order of the steps. Each step screen hands user input back to a view
 * model save method keyed by the current listing id. Errors from navigationEvents show as a popup,
 * and a true on messageEvents ends the flow through close, as do the top-bar buttons on the first
 * and last screens.
 */
package app.listings.createflow

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.onboarding.ListingsViewModel
import app.ui.form.FormActionButton
import ui.form.ScaffoldWithTopBar
import app.ui.listings.ListingOverviewSinglePage
import org.koin.androidx.compose.koinViewModel
import propertyselector.CreateListingSelectProperty
import ui.network.errors.NetworkErrors

/**
 * close receives whether the view model reports data changes and the id of the listing, taken from
 * the loaded details if present, else from listingId, and null when neither is set.
 */
@Composable
fun CreateOrEditListingNav(
    listingId: String?,
    close: (Boolean, String?) -> Unit,
) {
    // Each step and the collectors below share this one instance, so the details saved on one
    // screen are the details the next screen reads.
    val listingsViewModel = koinViewModel<ListingsViewModel>()
    val propertyListingDetailsDto by listingsViewModel.detailsState.collectAsState()
    val allProperties by listingsViewModel.listingsFlow.collectAsState(initial = emptyList())
    val allListingDetails by listingsViewModel.listingDetailsFlow.collectAsState(initial = emptyList())
    // Starts as false until combinedState emits, so closing before the first emission reports no
    // changes.
    val hasDataChanges by listingsViewModel.combinedState.collectAsState(initial = false)
    var errors by remember {
        mutableStateOf<Throwable?>(null)
    }
    // The popup stays up while errors is non-null, and dismissing it clears the state; a new error
    // arriving before dismissal replaces the one shown.
    errors?.let { error ->
        NetworkErrors.showErrorPopup(error = error, onDismiss = { errors = null })
    }
    // handle the errors coming from viewmodel
    LaunchedEffect(Unit) {
        listingsViewModel.navigationEvents.collect {
            errors = it
        }
    }

    // Keyed on Unit, so it collects for the whole time this composable is shown; hasDataChanges
    // and the dto are delegated states, so they are read at the moment the event arrives.
    LaunchedEffect(Unit) {
        listingsViewModel.messageEvents.collect {
            if (it) {
                close(hasDataChanges, propertyListingDetailsDto?.id ?: listingId)
            }
        }
    }


    // controller to navigate through various screens
    val navController = rememberNavController()

    // Read by the top bar to choose the navigation icon for whichever screen is current.
    val currentRoute by navController.currentBackStackEntryAsState()
    val isPropertySelected = listingsViewModel.amenitiesFlow.collectAsState()
    val photoState = listingsViewModel.photosFlow.collectAsState()
    val leaseState = listingsViewModel.leaseFlow.collectAsState()
    val profileState = listingsViewModel.profileFlow.collectAsState()
    val questionsFlow = listingsViewModel.questionsFlow.collectAsState()
    val summaryFlow = listingsViewModel.summaryFlow.collectAsState()
    val propertyFlow = listingsViewModel.propertyFlow.collectAsState()
    val listingFlow = listingsViewModel.listingFlow.collectAsState()
    // True when propertyFlow is true or listingFlow is non-empty, for example false with an empty
    // listingFlow, and true as soon as listingFlow holds anything.
    val enableButton = remember(propertyFlow.value, listingFlow.value) {
        derivedStateOf {
            propertyFlow.value || listingFlow.value.isNotEmpty()
        }
    }

    // A null listingId means a new listing, so the title is "Create listing"; any id, even one not
    // yet loaded, gives "Edit listing".
    val titleForTopBar =
        if (listingId == null)
            "Create listing"
        else
            "Edit listing"


    // The navigation slot depends on the route: on the first screens and on Overview, back leaves
    // the whole flow; on middle steps it pops one screen; on "Loading" nothing is shown.
    ScaffoldWithTopBar(title = titleForTopBar, navigationIcon = {
        val currentScreenRoute = currentRoute?.destination?.route
        when (currentScreenRoute) {
            "SelectProperty", "BasicDetails",
            "Overview" -> {
                IconButton(
                    onClick = {
                        close(hasDataChanges, propertyListingDetailsDto?.id ?: listingId)
                    }
                ) {
                    Icon(imageVector = Icons.Outlined.ArrowBack, "back")
                }
                // Disabled, so its close callback cannot be triggered from this button.
                FormActionButton(enabled = false) {
                    close(hasDataChanges, propertyListingDetailsDto?.id ?: listingId)
                }
            }

            "Loading" -> {
                // no navigation icon while loading
            }

            else -> {
                // Disabled like the one above; the IconButton next to it carries the working back
                // action.
                FormActionButton(enabled = false) {
                    navController.popBackStack()
                }
                IconButton(
                    onClick = {
                        navController.popBackStack()
                    }
                ) {
                    Icon(imageVector = Icons.Outlined.ArrowBack, "back")
                }
            }
        }
    }, actions = if (listingId != null) {
        {
            // Shown only when editing; it calls close with the same arguments as the back button.
            TextButton(
                onClick = {
                    close(hasDataChanges, propertyListingDetailsDto?.id ?: listingId)
                }
            ) {
                Icon(imageVector = Icons.Filled.Delete, "delete")
            }
        }
    } else null) {
        // Starts on "Loading", which draws an empty Box until the view model emits the first route
        // on basicDetailsEvents.
        NavHost(navController = navController, startDestination = "Loading") {
            composable("Loading") {
                Box {}
            }
            // Receives the property ids that already have listings, and hands the chosen property
            // to saveProperty.
            composable("SelectProperty") {
                CreateListingSelectProperty(
                    existingPropertyListingPropertyIds = allProperties,
                    select = {
                        listingsViewModel.saveProperty(it)
                    }
                )
            }
            composable("BasicDetails") {
                // The step screens render nothing while the details are null. Each save callback
                // is dropped when the details carry no id, because every view model call needs
                // that id.
                propertyListingDetailsDto?.let { dto ->
                    CreateListingBasicDetails(
                        listing = dto,
                        enabled = isPropertySelected.value,
                        setPropertyInfo = {
                            propertyListingDetailsDto?.id?.let { id ->
                                listingsViewModel.savePropertyListing(it, id)
                            }
                        },
                    )
                }
            }

            // From here on, each step gets the current details plus one extra value collected from
            // a view model flow, photosFlow in this case, and forwards its input to the matching
            // save method.
            composable("Amenities") {
                propertyListingDetailsDto?.let { dto ->

                    CreateListingAmenitiesDetails(dto,
                        photoState.value,
                        setAmenitiesInfo = {
                            propertyListingDetailsDto?.id?.let { id ->
                                listingsViewModel.saveAmenities(it, id)
                            }
                        })
                }
            }

            composable("ListingSummary") {
                propertyListingDetailsDto?.let { dto ->

                    CreateListingSummaryDetails(dto,
                        leaseState.value,
                        setSummaryInfo = {
                            propertyListingDetailsDto?.id?.let { id ->
                                listingsViewModel.saveSummary(it, id)

                            }
                        })
                }
            }

            composable("LeaseDetails") {
                propertyListingDetailsDto?.let { dto ->

                    CreateListingLeaseDetails(dto,
                        profileState.value,
                        setLeaseInfo = {
                            propertyListingDetailsDto?.id?.let { id ->

                                listingsViewModel.saveLeaseDetails(it, id)
                            }
                        })
                }
            }
            composable("Profile") {
                propertyListingDetailsDto?.let { dto ->

                    CreateListingContactDetails(dto,
                        questionsFlow.value,
                        setLeaseInfo = {
                            propertyListingDetailsDto?.id?.let { id ->

                                listingsViewModel.saveProfile(it, id)
                            }
                        })
                }
            }
            composable("PreScreeningQuestions") {
                propertyListingDetailsDto?.let { dto ->

                    CreateListingPreScreeningQuestions(dto,
                        summaryFlow.value,
                        setLeaseInfo = {
                            propertyListingDetailsDto?.id?.let { id ->

                                listingsViewModel.saveQuestions(it, id)
                            }
                        })
                }
            }
            // next sends the image id list currently held in the details, so images added or
            // deleted on this screen are included only once the details flow has been updated.
            composable("Images") {
                propertyListingDetailsDto?.let { dto ->
                    CreateListingImagesQuestions(dto,
                        enableButton.value,
                        addImage = {
                            propertyListingDetailsDto?.id?.let { id ->
                                listingsViewModel.uploadBitmap(it, id)
                            }
                        }, deleteImage = {
                            propertyListingDetailsDto?.id?.let { id ->
                                listingsViewModel.deleteImage(it, id)
                            }
                        },
                        next = {
                            propertyListingDetailsDto?.id?.let { id ->
                                listingsViewModel.updateImages(
                                    images = propertyListingDetailsDto?.imageIds,
                                    id = id
                                )
                            }
                        })
                }
            }

            composable("Overview") {
                Column(Modifier.Companion) {
                    // weight(1f) lets the overview take the Column's remaining height, which keeps
                    // the publish button pinned to the bottom.
                    ListingOverviewSinglePage(
                        listing = propertyListingDetailsDto,
                        modifier = Modifier.Companion.weight(1f)
                    )
                    Box(Modifier.Companion.fillMaxWidth().padding(16.dp)) {
                        Button(
                            onClick = {
                                propertyListingDetailsDto?.id?.let {
                                    // Publishing needs the listing id; without one the button
                                    // press does nothing.
                                    listingsViewModel.publishListing(it)
                                }
                            },
                            modifier = Modifier.Companion
                                .height(ButtonDefaults.MinHeight)
                                .fillMaxWidth()
                                .height(IntrinsicSize.Min),
                            shape = MaterialTheme.shapes.medium
                        ) {
                            Text("Publish now")
                        }
                    }
                }
            }
        }
    }

    LaunchedEffect(Unit) {
        // The emitted value is used directly as a route, so it has to match one of the composable
        // names declared in the NavHost above; Navigation throws IllegalArgumentException for an
        // unknown route.
        listingsViewModel.basicDetailsEvents.collect {
            navController.navigate(it)
        }
    }

    // pick the listing being edited out of the loaded listings
    LaunchedEffect(allListingDetails, listingId) {
        // The effect restarts whenever the loaded list or listingId changes; when nothing matches,
        // for example on an empty list, null is passed on to applyListingResponse.
        val propertyListingDetails =
            allListingDetails?.firstOrNull { it.id == listingId }
        listingsViewModel.applyListingResponse(propertyListingDetails)
    }
}
