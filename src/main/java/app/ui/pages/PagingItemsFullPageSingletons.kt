/*
 * Holds an add icon and a close icon as composable lambdas, each with a content description and
 * created once with the object.
 */
package app.ui.pages

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object PagingItemsFullPageSingletons {
    val addIconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.Add, "Add")
    }

    val closeLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, "Close")
    }
}
