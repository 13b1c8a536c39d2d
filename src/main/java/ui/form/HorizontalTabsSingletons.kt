/*
 * Holds four lambdas, each built once through c_2.c under its own integer key. Three take a
 * composer and a flags Int, and apart from the n_2 calls guarded by n_2.G() they call nothing but
 * composer.i and composer.J. The second merges change bits for its modifier and item lambda into
 * dirty, caches a wrapper around the item lambda through composer.A and composer.r, and hands that
 * wrapper with the modifier to y.a_2.a.
 */
package ui.form

import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.d_2
import e0.c_2

object HorizontalTabsSingletons {
    // Empty composable content
    var lambda1: (k_2, Int) -> Unit = c_2.c(-205225812, false) { composer: k_2, i: Int ->
        if ((i and 11) == 2 && composer.i()) {
            composer.J()
        } else {
            if (n_2.G()) {
                n_2.S(
                    -205225812, i, -1,
                    "com.example.app.UI.view.form.ComposableSingletons\$HorizontalTabsKt.lambda-1.<anonymous> (HorizontalTabs.kt:91)"
                )
            }
            if (n_2.G()) {
                n_2.R()
            }
        }
    }

    // Lazy column that shows the given items
    var lambda2: (d_2, Boolean, (y.v_2) -> Unit, k_2, Int) -> Unit =
        c_2.c(1585591456, false) { mod: d_2, _: Boolean, items: (y.v_2) -> Unit, composer: k_2, i: Int ->
            var dirty = i
            if ((i and 14) == 0) {
                // mod owns the bits under 14: when the caller left them zero, composer.R(mod) adds
                // 4 if true or 2 if false; items likewise get 256 or 128 under 896.
                dirty = i or if (composer.R(mod)) 4 else 2
            }
            if ((i and 896) == 0) {
                dirty = dirty or if (composer.C(items)) 256 else 128
            }
            // 1154 is 1024+128+2, so this branch needs R(mod) false, C(items) false, bit 1024 set
            // by the caller, bits 1, 8, 512 and 4096 clear and composer.i() true; for example, i =
            // 1024 yields dirty 1026, then 1154.
            if ((dirty and 5771) == 1154 && composer.i()) {
                composer.J()
            } else {
                if (n_2.G()) {
                    n_2.S(
                        1585591456, dirty, -1,
                        "com.example.app.UI.view.form.ComposableSingletons\$HorizontalTabsKt.lambda-2.<anonymous> (HorizontalTabs.kt:159)"
                    )
                }
                composer.z(39286506)
                val itemsChanged = (dirty and 896) == 256
                var value = composer.A()
                // A fresh wrapper is stored only when items changed or the cached value is the
                // very object k_2.a.a(); otherwise the earlier wrapper is reused.
                if (itemsChanged || value === k_2.a.a()) {
                    value = { scope: y.v_2 -> items.invoke(scope) }
                    composer.r(value)
                }
                val content = value as (y.v_2) -> Unit
                composer.Q()
                // Only mod's bits (dirty and 14) are forwarded as flags.
                y.a_2.a(mod, null, null, false, null, null, null, false, content, composer, dirty and 14, 254)
                if (n_2.G()) {
                    n_2.R()
                }
            }
        }

    /**
     * Same shape as lambda1, keyed 1822923491.
     */
    var lambda3: (k_2, Int) -> Unit = c_2.c(1822923491, false) { composer: k_2, i: Int ->
        if ((i and 11) == 2 && composer.i()) {
            composer.J()
        } else {
            if (n_2.G()) {
                n_2.S(
                    1822923491, i, -1,
                    "com.example.app.UI.view.form.ComposableSingletons\$HorizontalTabsKt.lambda-3.<anonymous> (HorizontalTabs.kt:202)"
                )
            }
            if (n_2.G()) {
                n_2.R()
            }
        }
    }

    /**
     * A third copy of that shape, keyed -840262654.
     */
    var lambda4: (k_2, Int) -> Unit = c_2.c(-840262654, false) { composer: k_2, i: Int ->
        if ((i and 11) == 2 && composer.i()) {
            composer.J()
        } else {
            if (n_2.G()) {
                n_2.S(
                    -840262654, i, -1,
                    "com.example.app.UI.view.form.ComposableSingletons\$HorizontalTabsKt.lambda-4.<anonymous> (HorizontalTabs.kt:247)"
                )
            }
            if (n_2.G()) {
                n_2.R()
            }
        }
    }
}
