/*
 * Supplies FilterableList's default empty-state content, which renders nothing.
 */
package ui.filter

import androidx.compose.runtime.Composable

object FilterableListSingletons {
    val filterableListLambda: @Composable () -> Unit = {}
}
