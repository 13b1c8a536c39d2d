/*
 * Holds one reusable row-scoped content lambda that shows the "+ Add Split" label.
 */
package app.ui.reconcile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object SplitTransactionViewSingletons {
    val lambda1: @Composable RowScope.() -> Unit = {
        Text("+ Add Split")
    }
}
