package ui.form

import androidx.compose.runtime.Composable

/**
 * A tab of a tabbed page: its title, an optional status mark beside it, and whether it opens.
 */
abstract class BaseTabState {
    abstract val title: String
    abstract val status: (@Composable () -> Unit)?
    abstract var enabled: Boolean
}
