/*
 * Stores one composable lambda, keyed 1075110351, that draws an icon tinted ColorTokens.iconTint
 * unless the call can be skipped.
 */
package app.ui.property

import P.I_2
import V.O0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import ui.theme.ColorTokens

internal object PropertyListItemLambdas {

    var lambda1: (k_2, Int) -> Unit =
        e0.c_2.c(1075110351, false) { composable: k_2, changed: Int ->
            if ((changed and 0xb) == 2 && composable.i()) {
                composable.J()
            } else {
                if (n_2.G()) {
                    n_2.S(
                        1075110351, changed, -1,
                        "com.example.rentals.UI.view.form.list.property.ComposableSingletons\$PropertyListItemKt.lambda-1.<anonymous> (PropertyListItem.kt:128)"
                    )
                }
                O0_2.b(I_2.a(L.d_2.a.a()), null, null, ColorTokens.iconTint, composable, 3120, 4)
                if (n_2.G()) {
                    n_2.R()
                }
            }
        }
}
