/*
 * Holds two content lambdas, each built once through c_2.c with a fixed key, so every call of
 * DatePickerM3 shares the same instances. lambda-1 ignores its M_2 argument and draws the text
 * "Confirm" inside the dialog's confirm button. lambda-2 draws "Select date" and is passed to
 * m1_2.a with the date field. Both use the same skip test and the same paired n_2.S and n_2.R
 * calls as DatePickerM3.
 */
package multiselect

import V.i2_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import e0.c_2
import x.M_2

/**
 * The labels are fixed English literals, so changing the wording means editing them here.
 */
internal object DateSelectorSingletons {
    val `lambda-1`: (M_2, k_2, Int) -> Unit = c_2.c(
        486765183,
        false,
        { _: M_2, composer: k_2, changed: Int ->
            if ((changed and 0x51) == 16 && composer.i()) {
                composer.J()
            } else {
                if (n_2.G()) {
                    n_2.S(
                        486765183,
                        changed,
                        -1,
                        "com.valsaria.landlordstudio.UI.view.component.inputFields.ComposableSingletons\$DateSelectorM3Kt.lambda-1.<anonymous> (DateSelectorM3.kt:93)"
                    )
                }
                i2_2.b(
                    "Confirm",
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
                if (n_2.G()) {
                    n_2.R()
                }
            }
        })
    val `lambda-2`: (k_2, Int) -> Unit = c_2.c(
        -1218358130,
        false,
        { composer: k_2, changed: Int ->
            if ((changed and 0xb) == 2 && composer.i()) {
                composer.J()
            } else {
                if (n_2.G()) {
                    n_2.S(
                        -1218358130,
                        changed,
                        -1,
                        "com.valsaria.landlordstudio.UI.view.component.inputFields.ComposableSingletons\$DateSelectorM3Kt.lambda-2.<anonymous> (DateSelectorM3.kt:111)"
                    )
                }
                // The 6 and 131070 are passed exactly as in lambda-1's "Confirm" call; only the
                // text differs.
                i2_2.b(
                    "Select date",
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
                if (n_2.G()) {
                    n_2.R()
                }
            }
        })
}
