package ui.form

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable

/**
 * Composable lambdas shared by FilterableListHeader.
 */
internal object FilterableListHeaderSingletons {
    /**
     * "Add" icon shown in FilterableListHeader.
     */
    val content: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = "Add"
        )
    }
}
