/*
 * Shows a modal dialog with a title, a vertical radio list built from the given strings, and close
 * and submit buttons along the bottom. The chosen position lives in remembered state that the
 * radio group writes and the submit button reads, mapping the position back to its string for the
 * callback. The caller controls visibility through showDialog, and neither button hides the dialog
 * itself. A launched effect also reports initialValue once when the dialog enters composition.
 */
package ui.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui.form.RadioOption

@Composable
fun SingleSelectDialog(
    title: String,
    optionsList: List<String>,
    submitButtonText: String,
    showDialog: Boolean,
    onSubmitButtonClick: (selectedOption: String) -> Unit,
    onDismissRequest: () -> Unit,
    initialValue: String? = null
) {

    // indexOf gives -1 when initialValue is null or not in the list, and that is turned into null
    // so nothing starts selected; with options [A, B, C] and initialValue B the index is 1. The
    // remembered index resets only when initialValue changes, not when optionsList does.
    val selectedOptionState = remember(initialValue) { mutableStateOf(optionsList.indexOf(initialValue).let {
        if (it == -1) null else it
    }) }
    var selectedOption by selectedOptionState
    val options: List<RadioOption> = optionsList.mapIndexed { index, option -> RadioOption(index, option) }

    // Reports the initial value as the submitted option once the dialog is first composed
    LaunchedEffect(true) {
        // The key true never changes, so this runs once per entry into composition, even while
        // showDialog is false; a null initialValue reports nothing.
        initialValue?.let { onSubmitButtonClick(it) }
    }

    // The selection state is remembered above this check, so hiding and reshowing the dialog keeps
    // the last picked option.
    if (showDialog) {
        Dialog(
            onDismissRequest = {
                onDismissRequest()
            }
        ) {
            Surface(
                modifier = Modifier.padding(vertical = 24.dp),
                shape = MaterialTheme.shapes.medium
            ) {
                Column(
                    modifier = Modifier.padding(24.dp)
                ) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.h6
                    )
                    Spacer(Modifier.height(24.dp))
                    // Weighting the box gives the radio list the leftover height, which keeps the
                    // button row beneath it inside the surface.
                    Box(
                        modifier = Modifier.weight(1f)
                    ) {
                        // Option ids are the list positions from mapIndexed, so storing option.id
                        // keeps selectedOption a valid index into optionsList.
                        RadioGroup(radios = options, vertical = true, enabled = true, selectedId = selectedOption) { option ->
                            selectedOption = option.id
                        }
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        TextButton(onClick = { onDismissRequest() }, content = closeButtonContent)
                        TextButton(
                            onClick = {
                                selectedOption?.let {
                                    // With no option selected, a click does nothing; the dialog
                                    // stays open either way until the caller clears showDialog.
                                    onSubmitButtonClick(optionsList[it])
                                }
                            },
                            content = { Text(submitButtonText) }
                        )
                    }
                }
            }
        }
    }

}
