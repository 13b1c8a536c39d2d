/*
 * Holds the lease details step's title and subtitle as a single composable lambda value that
 * callers pass into a content slot.
 */
package app.listings.createflow

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import styles.TextStyles

object LeaseDetailsComposables {

    /**
     * The title uses the top app bar style, then a 6 dp Spacer, then an unstyled subtitle; the
     * caller's layout decides how the three are arranged.
     */
    val lambda1: @Composable () -> Unit = {
        Text(
            text = "Lease details",
            style = TextStyles.topAppBarText(),
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = "Add some details about when the lease is available",
        )
    }
}
