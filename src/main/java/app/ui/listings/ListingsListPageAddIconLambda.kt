/*
 * Draws the filled Material Add icon with content description "Add", which accessibility services
 * read aloud.
 */
package app.ui.listings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val ListingsListPageAddIconLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.Add, "Add")
}
