/*
 * Groups the close and add icon lambdas into one object, each property referencing an internal
 * top-level value.
 */
package app.ui.listings

import androidx.compose.runtime.Composable

/**
 * Composable lambdas used by `ListingsListPage`.
 */
object ListingsListPageComposables {
    val closeIcon: @Composable () -> Unit = ListingsListPageCloseIconLambda
    val addIcon: @Composable () -> Unit = ListingsListPageAddIconLambda
}
