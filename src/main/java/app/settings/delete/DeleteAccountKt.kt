/*
 * Shows a card that asks the user to type DELETE before an account action can start, and reports
 * the outcome through callbacks. Typed text is held in local state and gates the Delete button.
 * Pressing Delete calls loadAccount on the view model. The composable then watches two of the view
 * model's boolean flows: one shows a blocking spinner dialog while it is true, and the other
 * triggers onDelete when it turns true. Cancel only calls close.
 */
package app.settings.delete

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.text.style.TextAlign
import org.koin.androidx.compose.koinViewModel
import app.onboarding.AccountViewModel
import ui.theme.dangerColor
import ui.typography.bodyStyle
import ui.typography.titleStyle

@Composable
fun DeleteAccount(onDelete: () -> Unit, viewModel: AccountViewModel = koinViewModel(), close: () -> Unit) {

    // Wrapped in remember, so the typed text survives recomposition but is not saved across
    // configuration changes.
    var confirm by remember { mutableStateOf("") }

    // Before the flow emits, this is false, so no spinner appears on first composition.
    val accounts by viewModel.getAccounts.collectAsState(false)
    // onDismissRequest is empty and both dismiss properties are off, so neither back presses nor
    // outside taps close the spinner. It leaves only when the flow emits false.
    if (accounts) {
        // Blocking dialog that cannot be dismissed while it is shown
        Dialog(
            onDismissRequest = {

            },
            DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            CircularProgressIndicator()
        }
    }

    val delete by viewModel.getLoadingState.collectAsState(false)
    // Keyed on the flag, so the effect reruns only when the value changes. onDelete fires once per
    // change to true, and nothing happens on false.
    LaunchedEffect(delete) {
        if (delete) {
            onDelete()
        }
    }
    Surface(
        shape = MaterialTheme.shapes.large,
        elevation = 8.dp,
    ) {
        Row {
            Spacer(Modifier.width(24.dp))
            // weight(1f) gives the column all width left between the two 24dp side spacers.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(24.dp))
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = "Delete your account",
                    modifier = Modifier.size(50.dp),
                    tint = dangerColor
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "Delete your account",
                    style = titleStyle
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "This cannot be undone and you will lose all your account immediately. \n\n" +
                            "Please type DELETE to confirm.",
                    textAlign = TextAlign.Center,
                    style = bodyStyle
                )
                Spacer(Modifier.height(8.dp))
                // Each keystroke updates confirm, which recomposes the button and re-checks its
                // enabled condition.
                TextField(
                    value = confirm,
                    onValueChange = {
                        confirm = it
                    },
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // This spacer and the one after the Delete button have equal weights, which
                    // centres the button pair.
                    Spacer(Modifier.weight(1f))
                    // Cancel neither clears the typed text nor calls the view model.
                    TextButton(onClick = {
                        close()
                    }) {
                        Text("Cancel")
                    }
                    Spacer(Modifier.width(24.dp))
                    // Enabled only on a case-insensitive exact match with no trimming. For
                    // example, "delete" and "Delete" enable the button, but "DELETE " with a
                    // trailing space does not.
                    Button(
                        onClick = {
                            viewModel.loadAccount()
                        },
                        enabled = confirm.equals("DELETE", ignoreCase = true)
                    ) {
                        Text("Delete")
                    }
                    Spacer(Modifier.weight(1f))
                }
                Spacer(Modifier.height(24.dp))
            }
            Spacer(Modifier.width(24.dp))
        }
    }
}
