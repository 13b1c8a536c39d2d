package app.ui.listings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Tells users that listings are reviewed before they go live
 */
internal val ReviewNoticeLambda: @Composable () -> Unit = {
    Text("To ensure a safe and positive experience for both our landlords and tenants, our team reviews all listings before they go live. You will be notified via email once the review is complete.")
}
