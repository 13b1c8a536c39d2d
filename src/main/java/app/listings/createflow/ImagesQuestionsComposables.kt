/*
 * Provides the photos step's title and instruction text as one composable lambda value, shared
 * through the object for any screen that needs this content.
 */
package app.listings.createflow

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import styles.TextStyles

object ImagesQuestionsComposables {

    /**
     * The limit of 12 appears only in the displayed text; this lambda does not count or restrict
     * photo selection.
     */
    val lambda1: @Composable () -> Unit = {
        Text(
            text = "Photos",
            style = TextStyles.topAppBarText(),
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = "Select up to 12 photos of your property. Choose ones that will make it stand out!",
        )
    }
}
