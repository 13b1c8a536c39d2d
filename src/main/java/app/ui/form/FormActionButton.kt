/*
 * A text button whose content comes from CreateOrEditListingNavComposables.lambda3; taps reach
 * onClick only while enabled, which defaults to true.
 */
package app.ui.form

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.listings.createflow.CreateOrEditListingNavComposables

/** The listing form's top-bar "Close" text button. */
@Composable
fun FormActionButton(enabled: Boolean = true, onClick: () -> Unit) {
    TextButton(onClick = onClick, enabled = enabled, content = CreateOrEditListingNavComposables.lambda3)
}
