/*
 * Provides the title and prompt for the step where the listing's title and description are
 * entered, as one composable lambda value.
 */
package app.listings.createflow

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import styles.TextStyles

object SummaryDetailsComposables {

    /**
     * The heading reads "Listing details" even though the object is named for the summary; the
     * prompt underneath uses the ambient text style.
     */
    val lambda1: @Composable () -> Unit = {
        Text(
            text = "Listing details",
            style = TextStyles.topAppBarText(),
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = "Give your listing a title and description.",
        )
    }
}
