/*
 * Shows the "Submit" label and takes a RowScope to match the RowScope slot.
 */
package ui.form

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object MfaSubmitButtonLambda {
    @Composable
    operator fun invoke(
        buttonScope: RowScope,
    ) {
        Text(text = "Submit")
    }
}
