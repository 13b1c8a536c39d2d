/*
 * Collects the icon and text lambdas for the single-listing page in one object; each property only
 * forwards an internal top-level value, so a label is changed in that value's own file.
 */
package app.ui.listings

import androidx.compose.runtime.Composable

/**
 * Composable lambdas used by `SingleListingPage`.
 */
object SingleListingPageComposables {
    val closeIcon: @Composable () -> Unit = SingleListingCloseIconLambda
    /**
     * Both editIcon and editButton are described as "Edit" but draw different images: editIcon
     * uses M.e_2.a, while editButton uses the Material Edit icon.
     */
    val editIcon: @Composable () -> Unit = SingleListingEditIconLambda
    val editButton: @Composable () -> Unit = SingleListingEditButtonLambda
    val viewInBrowser: @Composable () -> Unit = ViewInBrowserTextLambda
    val delistProperty: @Composable () -> Unit = DelistPropertyTextLambda
    val publish: @Composable () -> Unit = PublishTextLambda
    val editText: @Composable () -> Unit = EditTextLambda
    val deleteText: @Composable () -> Unit = DeleteTextLambda
}
