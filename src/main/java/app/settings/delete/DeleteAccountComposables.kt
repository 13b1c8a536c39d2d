package app.settings.delete

import K.CircularProgressIndicator
import K.Text
import V0.dp
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.r
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import i0.Alignment
import x.RowScope

/**
 * Composable lambdas shared by the delete account screen.
 */
object DeleteAccountComposables {

    /** A progress indicator inside a 100dp box. */
    val loadingIndicator: @Composable () -> Unit = {
        Box(
            modifier = Modifier.r(100.dp),
            contentAlignment = Alignment.e(),
        ) {
            // Called with no arguments, so its size and look come from its own defaults; the
            // surrounding 100dp box, not the indicator, sets the space the loading state takes.
            CircularProgressIndicator()
        }
    }

    /** Label of the cancel text button. */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /** Label of the delete account button. */
    val deleteButtonContent: @Composable RowScope.() -> Unit = {
        Text("Delete account")
    }
}
