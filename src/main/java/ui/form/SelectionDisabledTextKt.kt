/*
 * Shows a string through m1_2.b inside the content lambda passed to y_2.a, with the alignment from
 * T0.j_2.b.a() and a null style. The function merges change bits for text and modifier, calls only
 * composer.J() when both R checks are false, and hands any object returned by composer.k() a
 * lambda that calls it again.
 */
package ui.form

import I.y_2
import K.m1_2
import androidx.compose.runtime.E0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.d_2
import e0.c_2

fun SelectionDisabledText(text: String, modifier: d_2, composer: k_2?, changed: Int) {
    var composer = composer
    // composer must be non-null, since !! throws NullPointerException otherwise; all later calls
    // use the composer returned by h(1828052407).
    composer = composer!!.h(1828052407)
    var dirty = changed
    if ((changed and 14) == 0) {
        dirty = changed or if (composer.R(text)) 4 else 2
    }
    if ((changed and 112) == 0) {
        dirty = dirty or if (composer.R(modifier)) 32 else 16
    }
    // 91 masks bits 1, 2, 8, 16 and 64, and equals 18 only when both R checks gave false and the
    // caller set none of 1, 8 or 64; for example, changed = 0 yields dirty 18, which skips when
    // composer.i() is true.
    if ((dirty and 91) != 18 || !composer.i()) {
        if (n_2.G()) {
            n_2.S(
                1828052407,
                dirty,
                -1,
                "com.example.app.UI.view.form.SelectionDisabledText (SelectionDisabledText.kt:9)"
            )
        }
        // Centered text wrapped so that it cannot be selected
        y_2.a(c_2.b(composer, -71458616, true) { composerInner: k_2, i: Int ->
            if ((i and 11) == 2 && composerInner.i()) {
                composerInner.J()
            } else {
                if (n_2.G()) {
                    n_2.S(
                        -71458616, i, -1,
                        "com.example.app.UI.view.form.SelectionDisabledText.<anonymous> (SelectionDisabledText.kt:11)"
                    )
                }
                val textAlign = T0.j_2.b.a()
                m1_2.b(
                    text,
                    modifier,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    T0.j_2.h(textAlign),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composerInner,
                    0,
                    0,
                    130556
                )
                if (n_2.G()) {
                    n_2.R()
                }
            }
        }, composer, 6)
        if (n_2.G()) {
            n_2.R()
        }
    } else {
        composer.J()
    }
    val endRestartGroup = composer.k()

    if (endRestartGroup != null) {
        // The rerun passes the original changed, not dirty, with bit 1 set, so changed = 0 becomes
        // E0_2.a(1).
        endRestartGroup.a { composerOuter: k_2?, _: Int ->
            SelectionDisabledText(text, modifier, composerOuter, E0_2.a(changed or 1))
        }
    }
}
