/*
 * Keeps two composable lambdas, each made through e0.c_2.c with a fixed key and bracketed by n_2.S
 * and n_2.R when n_2.G() is true. One draws a Close icon tinted ColorTokens.closeTint, and the
 * other forwards to PropertyListBody.
 */
package app.ui.property

import K.j0_2
import P.w_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.d_2
import ui.filter.FilterableListViewModel
import ui.theme.ColorTokens

internal object PropertyListLambdas {

    var lambda1: (k_2, Int) -> Unit =
        e0.c_2.c(-405236162, false) { composable: k_2, changed: Int ->
            if ((changed and 0xb) == 2 && composable.i()) {
                composable.J()
            } else {
                if (n_2.G()) {
                    n_2.S(
                        -405236162, changed, -1,
                        "com.example.rentals.UI.view.form.list.property.ComposableSingletons\$PropertyListKt.lambda-1.<anonymous> (PropertyList.kt:42)"
                    )
                }
                j0_2.b(w_2.a(L.d_2.a.a()), "Close", null, ColorTokens.closeTint, composable, 3120, 4)
                if (n_2.G()) {
                    n_2.R()
                }
            }
        }

    /**
     * Unlike lambda1, this lambda has no skip check and always calls PropertyListBody.
     */
    var lambda2: (FilterableListViewModel, Function3<*, *, *, *>, d_2, k_2, Int) -> Unit =
        e0.c_2.c(
            -1607400242,
            false
        ) { vm: FilterableListViewModel, ic: Function3<*, *, *, *>, mod: d_2, composable: k_2, changed: Int ->

            if (n_2.G()) {
                n_2.S(
                    -1607400242, changed, -1,
                    "com.example.rentals.UI.view.form.list.property.ComposableSingletons\$PropertyListKt.lambda-2.<anonymous> (PropertyList.kt:56)"
                )
            }
            // Only bits 0x380 and 0x70 of changed are kept, and bit 8 is always set; for changed =
            // 0x3F5 the result is 0x380 or 0x78 = 0x3F8.
            PropertyListBody(vm, ic, mod, composable, changed and 0x380 or (changed and 0x70 or 8))
            if (n_2.G()) {
                n_2.R()
            }
        }

}
