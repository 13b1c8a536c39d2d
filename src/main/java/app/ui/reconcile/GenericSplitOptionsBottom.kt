/*
 * Shows a right-aligned delete button that animates in and out with isVisible through
 * AnimatedVisibility, and passes i unchanged to ReconcileViewModel.removeLineItem when tapped.
 */
package app.ui.reconcile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.onboarding.ReconcileViewModel

import ui.theme.ColorTokens

@Composable
fun GenericSplitOptionsBottom(
    isVisible: Boolean,
    viewModel: ReconcileViewModel,
    i: Int
) {
    AnimatedVisibility(
        visible = isVisible
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted spacer takes all free width, pushing the button to the row's end.
            Spacer(modifier = Modifier.weight(1f))
            // --- Delete row ---
            TextButton(
                onClick = { viewModel.removeLineItem(i) },
                colors = ButtonDefaults.textButtonColors(
                    contentColor = ColorTokens.destructive
                )
            ) {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = "Delete transaction",
                )

            }
        }
    }
}
