/*
 * Provides the title and prompt for the amenities step as one composable lambda value, held by the
 * object and usable wherever a @Composable () -> Unit slot is expected.
 */
package app.listings.createflow

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import styles.TextStyles

object AmenitiesDetailsComposables {

    /**
     * Emits three children with no layout of its own, so the caller's layout decides where they
     * go; the 6 dp Spacer only acts as a gap when they are stacked vertically.
     */
    val lambda1: @Composable () -> Unit = {
        Text(
            text = "Amenities",
            style = TextStyles.topAppBarText(),
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = "Select the amenities your property offers",
        )
    }
}
