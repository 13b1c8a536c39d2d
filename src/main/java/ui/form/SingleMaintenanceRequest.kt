/*
 * Shows one maintenance request as a form and lets the user create, edit, save, change the status
 * of or delete it. The list view model comes from the caller, and the form view model comes from
 * Koin. An effect copies the caller's current request into the form view model. The top bar, the
 * AlertModal dismiss handler and the loader dialog all read both view models to pick their
 * behaviour. Once the form view model sets loadingComplete, the matching entry is removed from the
 * list and the screen is left. finishActivity decides how the screen is left: false pops the
 * navigation back stack, and true finishes the hosting activity.
 */
package ui.form

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import org.koin.androidx.compose.koinViewModel
import dialogs.ConfirmationDialog
import ui.theme.ScreenBackground
import app.onboarding.MaintenanceRequestEditViewModel
import app.onboarding.MaintenanceRequestListViewModel

/**
 * With finishActivity set to true, every exit finishes the activity, and the start-up effect
 * leaves the form's edit state untouched. Cancelling an edit of an existing request also finishes
 * the activity instead of going back to view mode.
 */
@Composable
fun SingleMaintenanceRequest(
    navController: NavController,
    viewModel: MaintenanceRequestListViewModel,
    finishActivity : Boolean = false
) {

    // Get the view model for the edit screen using Koin
    val viewModel2: MaintenanceRequestEditViewModel = koinViewModel()

    // react to the maintenance request being changed
    LaunchedEffect(viewModel.currentMaintenanceRequest){
        // The effect is keyed on currentMaintenanceRequest, so it runs again whenever that value
        // changes, and it passes null through unchanged.
        viewModel2.updateMaintenanceRequest(viewModel.currentMaintenanceRequest)
        // With a null request the form starts in edit mode. With an existing request,
        // updateFormEditState(false) puts the form in view mode.
        if(!finishActivity){
            // A new request starts in edit mode
            viewModel2.updateFormEditState(viewModel.currentMaintenanceRequest == null)
        }
    }

    val context = LocalContext.current
    // The cast requires the composition's context to be an AppCompatActivity itself. Any other
    // context throws ClassCastException during composition.
    val activity = context as AppCompatActivity

    // Block the screen while either view model is loading
    if (viewModel2.showLoader || viewModel.showLoader) {
        // Back press and outside taps are disabled, so the dialog stays until both showLoader
        // flags are false.
        Dialog(
            onDismissRequest = { viewModel2.showLoader = false },
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            CircularProgressIndicator(
                modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars),
                trackColor = MaterialTheme.colorScheme.primary,
            )
        }
    }

    // After the form view model reports completion, the entry whose id matches
    // currentMaintenanceRequestId is removed from the list before leaving the screen. This runs once,
    // from an effect: run while composing, it popped again on each recomposition of the exit.
    if (viewModel2.loadingComplete) LaunchedEffect(Unit) {
        // The entry is matched by comparing id with the form view model's
        // currentMaintenanceRequestId, and any entry that matches is removed.
        viewModel.removeItemOnPredicate {
            id == viewModel2.currentMaintenanceRequestId
        }
        // This clears the flag that the delete and status actions set to true before they call the
        // form view model.
        viewModel.updateDetailsLoaded(false)

        if (!finishActivity) {
            navController.popBackStack()
        }
        else {
            activity.finish()
        }
    }

    // There are three cases, the same ones the navigation icon uses. A new request in edit mode
    // leaves the screen. An existing request in edit mode reverts to view mode. View mode writes
    // the form's request back into the list and leaves.
    if (viewModel2.isEdit && viewModel.currentMaintenanceRequest == null) {
        AlertModal(
            onDismiss = {
                if (!finishActivity) {
                    navController.popBackStack()
                } else {
                    activity.finish()
                }
            }
        )
    } else if (viewModel2.isEdit) {
        AlertModal(
            onDismiss = {
                if (!finishActivity) {
                    viewModel2.updateFormEditState(false)
                    // Reloading the list view model's copy throws away edits that were never saved
                    // with Done.
                    viewModel2.updateMaintenanceRequest(viewModel.currentMaintenanceRequest)
                } else {
                    activity.finish()
                }
            }
        )
    } else {
        AlertModal(
            onDismiss = {
                val updatedMaintenanceRequest = viewModel2.maintenanceRequest
                if (updatedMaintenanceRequest != null) {
                    // The matcher pairs list entries by the id of the form's current request.
                    viewModel.saveMaintenanceRequest(updatedMaintenanceRequest) { it2 ->
                        updatedMaintenanceRequest.id == it2.id
                    }
                }
                viewModel.refreshMaintenanceRequests()

                if (!finishActivity) {
                    navController.popBackStack()
                } else {
                    activity.finish()
                }
            }
        )
    }

    // Local state to track whether the actions menu is expanded
    var expanded by remember { mutableStateOf(false) }

    // Local state to track whether delete confirmation dialog should be shown
    var showDeleteConfirmation by remember { mutableStateOf(false) }


    // Show confirmation dialog if flag is set
    if (showDeleteConfirmation) {
        // The assignment runs on every composition while the dialog is shown, so the menu closes
        // as soon as the flag flips.
        expanded = false // Close the actions menu
        ConfirmationDialog(
            headline = "Delete",
            body = "Are you sure you want to delete this maintenance request?",
            onDismissRequest = { showDeleteConfirmation = false },
            onCancelRequest = { showDeleteConfirmation = false },
            onConfirmRequest = {
                viewModel.updateDetailsLoaded(true)
                viewModel2.deleteMaintenanceRequest()

                // Close the confirmation dialog
                showDeleteConfirmation = false
            },
            confirmLabel = "Delete",
            cancelLabel = "Cancel",
            icon = null
        )
    }

    // The navigation slot shows Cancel or Save, and the actions slot shows Done or Edit plus the
    // Update menu. Both follow the form view model's isEdit.
    ScaffoldWithTopBar(
        containerColor = ScreenBackground,
        navigationIcon = {
            if (viewModel2.isEdit && viewModel.currentMaintenanceRequest == null) {
                IconButton(onClick = {
                    if (!finishActivity) {
                        navController.popBackStack()
                    } else {
                        activity.finish()
                    }
                }) {
                    Text("Cancel")
                }
            } else if (viewModel2.isEdit) {
                IconButton(onClick = {
                    if (!finishActivity) {
                        viewModel2.updateFormEditState(false)
                        // This reverts the form to the list view model's copy, just as the
                        // AlertModal dismiss does for the same case.
                        viewModel2.updateMaintenanceRequest(viewModel.currentMaintenanceRequest)
                    } else {
                        activity.finish()
                    }
                }) {
                    Text("Cancel")
                }
            } else {
                // "Save" action
                IconButton(onClick = {
                    val updatedMaintenanceRequest = viewModel2.maintenanceRequest
                    if (updatedMaintenanceRequest != null) {
                        // The handler is the same as the view-mode AlertModal dismiss: it saves by
                        // matching id, refreshes, then leaves.
                        viewModel.saveMaintenanceRequest(updatedMaintenanceRequest) { it2 ->
                            updatedMaintenanceRequest.id == it2.id
                        }
                    }
                    viewModel.refreshMaintenanceRequests()

                    if (!finishActivity) {
                        navController.popBackStack()
                    } else {
                        activity.finish()
                    }
                }) {
                    Text("Save")
                }
            }

        },
        actions = {

            if (viewModel2.isEdit) {
                // saveChanges takes two callbacks. The first passes its request to
                // addMaintenanceRequest with false. The second replaces a list entry. Both ignore
                // a null request.
                IconButton(onClick = {
                    viewModel2.saveChanges(
                        { request ->
                            if (request != null) {
                                viewModel.addMaintenanceRequest(request, false)
                            }
                        },
                        { request ->
                            if (request != null) {
                                viewModel.saveMaintenanceRequest(request) { it2 ->
                                    it2.id == viewModel2.currentMaintenanceRequestId
                                }
                            }
                        }
                    )
                }) {
                    Text("Done")
                }
            } else {
                IconButton(onClick = { viewModel2.updateFormEditState(true) }) {
                    Text("Edit")
                }

                // Trigger button for the actions menu
                IconButton(onClick = { expanded = true }) {
                    Text("Update")
                }

                // The handler maps a menu label to a status string, for example "Mark as In
                // Progress" to "in-progress". A label that matches no branch does nothing, and
                // then the list view model's details flag is not set either.
                val onStatusSelected: (String) -> Unit = { selectedAction ->
                    when (selectedAction) {
                        "Mark as New" -> {
                            viewModel.updateDetailsLoaded(true)
                            viewModel2.saveStatusUpdate("new")
                        }

                        "Mark as In Progress" -> {
                            viewModel.updateDetailsLoaded(true)
                            viewModel2.saveStatusUpdate("in-progress")
                        }

                        "Mark as Completed" -> {
                            viewModel.updateDetailsLoaded(true)
                            viewModel2.saveStatusUpdate("completed")
                        }
                    }
                }

                // Dropdown menu for actions on existing maintenance request
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false }
                ) {
                    // These labels must match the when branches above character for character, or
                    // picking an item changes nothing.
                    listOf("Mark as New", "Mark as In Progress", "Mark as Completed").forEach { item ->
                        DropdownMenuItem(onClick = {
                            onStatusSelected(item)
                            expanded = false
                        }) {
                            Text(item)
                        }
                    }

                    // "Delete" action
                    DropdownMenuItem(onClick = {
                        // Toggle the flag to show confirmation dialog
                        showDeleteConfirmation = true
                    }) {
                        Text("Delete")
                    }
                }
            }
            Spacer(modifier = Modifier.padding(8.dp))
        }
    ) {
        Box {
            // The form gets the same Koin-provided view model instance whose state drives the top
            // bar and the effects above.
            MaintenanceRequestForm(viewModel2)
        }
    }
}
