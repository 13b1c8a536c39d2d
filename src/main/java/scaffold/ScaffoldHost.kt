package scaffold

import androidx.compose.runtime.Composable
import theme.AppTheme

/** Hosts a screen's Scaffold in the app theme (a dialog's content has no theme of its own). */
@Composable
fun ScaffoldHost(content: @Composable () -> Unit) {
    AppTheme(content)
}
