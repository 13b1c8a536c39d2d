package app.ui.listings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * In Review chip to highlight during review of listing
 */
internal val InReviewChipLambda: @Composable () -> Unit = {
    Text("In Review")
}
