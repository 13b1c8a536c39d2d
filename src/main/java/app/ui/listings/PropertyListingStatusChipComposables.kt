/*
 * Exposes the in-review chip label, dismiss button content and review notice text through one
 * object for the status chip.
 */
package app.ui.listings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Composable lambdas used by `PropertyListingStatusChip`.
 */
object PropertyListingStatusChipComposables {
    val inReviewChip: @Composable () -> Unit = InReviewChipLambda
    /**
     * The RowScope receiver means callers must invoke this from a Row-scoped slot, such as button
     * content.
     */
    val dismissButton: @Composable RowScope.() -> Unit = DismissButtonLambda
    val reviewNotice: @Composable () -> Unit = ReviewNoticeLambda
}
