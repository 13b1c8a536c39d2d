/*
 * Renders a maintenance request's fields from MaintenanceRequestEditViewModel and picks, by
 * viewModel.isEdit, between read-only text and an editable control for each one. Every edit goes
 * straight back through the view model's update methods (title, due date, status, priority and
 * description), and the form reads the new values on the next recomposition. The status dropdown's
 * open flag is the only state the form keeps itself. AlertModal sits beside the form and only
 * forwards a back press to the caller's onDismiss.
 */
package ui.form

import android.app.DatePickerDialog
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.formui.TextEntryByText
import app.landlord.ui.AppUtils
import app.onboarding.MaintenanceRequestEditViewModel
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import java.util.Calendar

/**
 * The request's fields as SingleMaintenanceRequest shows them: read-only in view mode, editable
 * while the edit view model is in edit mode. Title, due date, status, priority, description, images.
 */
@Composable
fun MaintenanceRequestForm(viewModel: MaintenanceRequestEditViewModel) {
    // This value is read once per composition, and every control below uses it to choose between
    // showing and editing.
    val edit = viewModel.isEdit
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        if (edit) {
            // The title's error shows only once a submit has been tried, because isSubmitted and a
            // false isTitleFilled must both hold, so an empty title is not flagged while the user
            // is still filling the form.
            TextEntryByText(
                "Title",
                value = viewModel.title,
                onValueChange = { viewModel.updateTitle(it) },
                isError = viewModel.isSubmitted && !viewModel.isTitleFilled,
            )
        } else {
            // A null title shows as empty text.
            Text(viewModel.title ?: "")
        }
        Spacer(Modifier.height(16.dp))
        Row {
            val context = LocalContext.current
            val dueDate = viewModel.dueDate
            // In view mode the clickable is disabled, so tapping the due date does not open the
            // picker.
            Column(Modifier.weight(1f).clickable(enabled = edit) {
                // The picker opens on the current due date, or on the current time from
                // Calendar.getInstance() when there is none.
                val calendar = Calendar.getInstance().apply { dueDate?.let { time = it } }
                // DatePickerDialog counts months from zero, as Calendar does, so the picked values
                // go into Calendar.set unchanged. The saved date takes its time of day from the
                // moment of picking, because only the year, month and day are set.
                DatePickerDialog(context, { _, year, month, day ->
                    viewModel.updateDueDate(Calendar.getInstance().apply { set(year, month, day) }.time)
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
            }) {
                Text("Due date")
                // The date is formatted with AppUtils' dateFormat, and a null due date shows as
                // empty text.
                Text(dueDate?.let { AppUtils.getInstance().dateFormat.format(it) } ?: "")
            }
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                // The remembered flag keeps the menu open across recompositions and resets when
                // this column leaves the composition.
                var open by remember { mutableStateOf(false) }
                Text("Status")
                // Only the status text opens the menu, and only in edit mode. A null status shows
                // as empty text.
                Text(viewModel.status?.title ?: "", Modifier.clickable(enabled = edit) { open = true })
                DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
                    // Every status is listed in declaration order, and one click both updates the
                    // view model and closes the menu.
                    MaintenanceRequestStatus.entries.forEach { status ->
                        DropdownMenuItem(onClick = {
                            viewModel.updateStatus(status)
                            open = false
                        }) { Text(status.title) }
                    }
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        Text("Priority")
        Row {
            // There is one chip per priority, selected when it equals viewModel.priority, so a
            // null priority selects none. In view mode the chips still take clicks, but the
            // handler ignores them.
            MaintenanceRequestPriority.entries.forEach { priority ->
                FilterChip(
                    selected = viewModel.priority == priority,
                    onClick = { if (edit) viewModel.updatePriority(priority) },
                    label = { Text(priority.name) },
                    modifier = Modifier.padding(end = 8.dp),
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        // In edit mode the description gets a field of up to 8 lines. In view mode it shows as a
        // label plus text, with null shown as empty.
        if (edit) {
            TextEntryByText(
                "Description",
                value = viewModel.description,
                onValueChange = { viewModel.updateDescription(it) },
                maxLines = 8,
            )
        } else {
            Text("Description")
            Text(viewModel.description ?: "")
        }
        Spacer(Modifier.height(16.dp))
        // The gallery gets the same edit flag and the title as its file name, with a limit of 5
        // images.
        FlowRowImageGallery(editable = edit, viewModel = viewModel, fileName = viewModel.title, maxImages = 5)
    }
}

/** Back press on the request screen: runs onDismiss, which leaves or reverts as the top bar does. */
@Composable
fun AlertModal(onDismiss: () -> Unit) {
    // While this composable is in the composition, BackHandler takes the system back press, so
    // onDismiss runs instead of the default back navigation.
    BackHandler(onBack = onDismiss)
}
