/*
 * Supplies the contact details step's title and instruction text as one composable lambda value,
 * shared through the object so every use gets the same content.
 */
package app.listings.createflow

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import styles.TextStyles

object ContactDetailsComposables {

    /**
     * Text, Spacer and Text are emitted in order without a wrapping Column, so their vertical
     * stacking depends on the layout that invokes this lambda.
     */
    val lambda1: @Composable () -> Unit = {
        Text(
            text = "Contact details",
            style = TextStyles.topAppBarText(),
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = "Enter your contact details so potential tenants can contact you",
        )
    }
}
