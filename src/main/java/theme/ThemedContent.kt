package theme

import androidx.compose.runtime.Composable

/** The app theme, as the property page's compose views (expenses, payments) apply it. */
object ThemedContent {
    @Composable
    fun Content(content: @Composable () -> Unit) = AppTheme(content)
}

/** The theme of the lease card on the property page. */
object LeaseThemedContent {
    @Composable
    fun Content(content: @Composable () -> Unit) = AppTheme(content)
}
