/*
 * Holds the title and subtitle shown for the basic details step, kept as a single composable
 * lambda value that any screen can pass into a content slot.
 */
package app.listings.createflow

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import styles.TextStyles

object BasicDetailsComposables {

    /**
     * The title takes the top app bar text style, while the subtitle falls back to the ambient
     * text style; the 6 dp Spacer sits between them.
     */
    val lambda1: @Composable () -> Unit = {
        Text(
            text = "Basic details",
            style = TextStyles.topAppBarText(),
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = "Check basic details are correct and edit if need be.",
        )
    }
}
