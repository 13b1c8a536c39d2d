/*
 * Draws an Icon labeled "Close" whose image comes from M.a_2.a(L.a_2.a).
 */
package app.ui.listings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val SingleListingCloseIconLambda: @Composable () -> Unit = {
    Icon(M.a_2.a(L.a_2.a), "Close")
}
