/*
 * Draws the Material default close icon, with "Close" as its content description for
 * accessibility.
 */
package ui.form

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object MfaCloseIconLambda {
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.Default.Close, contentDescription = "Close")
    }
}
