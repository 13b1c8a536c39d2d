/*
 * Draws an Icon labeled "Edit" whose image comes from M.e_2.a(L.a_2.a).
 */
package app.ui.listings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val SingleListingEditIconLambda: @Composable () -> Unit = {
    Icon(M.e_2.a(L.a_2.a), "Edit")
}
