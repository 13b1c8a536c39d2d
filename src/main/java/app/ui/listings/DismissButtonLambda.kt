package app.ui.listings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Content of the Dismiss button
 */
internal val DismissButtonLambda: @Composable RowScope.() -> Unit = {
    Text("Dismiss")
}
