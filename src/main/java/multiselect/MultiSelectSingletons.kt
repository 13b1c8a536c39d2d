/*
 * Holds two content lambdas, each created once with a fixed key through c_2.c and shared by every
 * caller. One hands O0_2.b the string "Close", a value from w_2.a and a colour from ColorTokens,
 * and the other draws the text "Select". Both skip to J() when changed and 0xb equals 2 and i() is
 * true, and they pair n_2.S with n_2.R only when n_2.G() holds.
 */
package multiselect

import L.d_2
import P.w_2
import V.O0_2
import V.i2_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import e0.c_2
import ui.theme.ColorTokens

internal object MultiSelectSingletons {
    /**
     * The Close icon for the modal.
     */
    val `lambda-1`: (k_2, Int) -> Unit = c_2.c(-1957163656, false, { composer: k_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.J()
        } else {
            if (n_2.G()) n_2.S(
                -1957163656,
                changed,
                -1,
                "com.valsaria.landlordstudio.UI.view.component.inputFields.ComposableSingletons\$MultiMultiSelectModalM3Kt.lambda-1.<anonymous> (MultiMultiSelectModalM3.kt:109)"
            )
            // The colour comes from ColorTokens.iconTint() on each run, so changing that token
            // changes this lambda's output.
            O0_2.b(
                w_2.a(d_2.a.a()),
                "Close",
                null,
                ColorTokens.iconTint(),
                composer,
                3120,
                4
            )
            if (n_2.G()) n_2.R()
        }
    })

    /**
     * The "Select" label.
     */
    val `lambda-2`: (k_2, Int) -> Unit = c_2.c(-1680295338, false, { composer: k_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.J()
        } else {
            if (n_2.G()) n_2.S(
                -1680295338,
                changed,
                -1,
                "com.valsaria.landlordstudio.UI.view.component.inputFields.ComposableSingletons\$MultiMultiSelectModalM3Kt.lambda-2.<anonymous> (MultiMultiSelectModalM3.kt:324)"
            )
            // "Select" is a fixed English literal, and changing the wording means editing it here.
            i2_2.b(
                "Select",
                null,
                0,
                0,
                null,
                null,
                null,
                0,
                null,
                null,
                0,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                6,
                0,
                131070
            )
            if (n_2.G()) n_2.R()
        }
    })
}
