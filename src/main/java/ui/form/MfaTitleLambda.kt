/*
 * Shows the fixed heading text "Authenticate your account".
 */
package ui.form

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object MfaTitleLambda {
    @Composable
    operator fun invoke() {
        Text(text = "Authenticate your account")
    }
}
