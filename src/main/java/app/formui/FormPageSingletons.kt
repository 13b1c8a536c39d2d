/*
 * Holds two lambdas of type (k_2, Int) -> Unit, each built once by c_2.c from its own fixed
 * integer key and false and kept as a field of this object. The two differ only in that key and in
 * the text passed to n_2.S.
 */
package app.formui

import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import e0.c_2

internal object FormPageSingletons {
    val lambda1: (k_2, Int) -> Unit = c_2.c(
        -769773733,
        false
    ) { composer: k_2, changed: Int ->
        if (changed and 0xb == 2 && composer.i()) {
            // Reached only when changed masked with 0xb equals 2 and composer.i() returns true;
            // for example changed 6 gives 2 and takes this branch, while 3 gives 3 and does not.
            composer.J()
        } else {
            if (n_2.G()) {
                n_2.S(
                    -769773733, changed, -1,
                    "com.example.rentals.UI.view.form.view.ComposableSingletons\$FormPageKt.lambda-1.<anonymous> (FormPage.kt:38)"
                )
            }
            if (n_2.G()) {
                n_2.R()
            }
        }
    }

    val lambda2: (k_2, Int) -> Unit = c_2.c(
        1942120678,
        false
    ) { composer: k_2, changed: Int ->
        if (changed and 0xb == 2 && composer.i()) {
            composer.J()
        } else {
            if (n_2.G()) {
                n_2.S(
                    1942120678, changed, -1,
                    "com.example.rentals.UI.view.form.view.ComposableSingletons\$FormPageKt.lambda-2.<anonymous> (FormPage.kt:39)"
                )
            }
            if (n_2.G()) {
                n_2.R()
            }
        }
    }
}
