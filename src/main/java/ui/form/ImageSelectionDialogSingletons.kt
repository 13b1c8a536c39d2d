package ui.form

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Object-held lambdas, so each val always returns the same instance.
 */
object ImageSelectionDialogSingletons {
    // Renders the given content unchanged
    val LambdaContentLambda: @Composable (@Composable () -> Unit) -> Unit = { content ->
        content()
    }

    // Label of the dialog's close button
    val LambdaCloseButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = "Close")
    }
}
