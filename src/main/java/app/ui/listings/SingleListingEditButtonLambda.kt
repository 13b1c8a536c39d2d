/*
 * Draws the default Material Edit icon, described as "Edit"; SingleListingPageComposables exposes
 * it as editButton, separate from editIcon.
 */
package app.ui.listings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val SingleListingEditButtonLambda: @Composable () -> Unit = {
    Icon(Icons.Default.Edit, "Edit")
}
