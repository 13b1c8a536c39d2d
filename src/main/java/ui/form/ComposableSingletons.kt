/*
 * Holds one shared composable lambda that shows the "Manually enter" label inside a row.
 */
package ui.form

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    internal val manualEntryLabelLambda: @Composable RowScope.() -> Unit = {
        Text("Manually enter")
    }
}
