/*
 * Two composable lambdas live as properties of one singleton object, each built once by c_2.c from
 * a fixed key and false and shared by every caller. The first hands the text "Close" to O0_2.b,
 * and the second ignores its M_2 argument and hands "Continue" to i2_2.b.
 */
package app.ui.quickguide

import L.d_2
import P.w_2
import V.O0_2
import V.i2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import e0.c_2
import x.M_2

object ComposableSingletons {
    val closeButtonContent = c_2.c(
        624009758,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.i()) {
            if (ComposerKt.G()) {
                ComposerKt.S(
                    624009758,
                    changed,
                    -1,
                    "com.valsaria.landlordstudio.UI.view.form.widget.quickGuide.ComposableSingletons\$QuickGuideWidgetKt.lambda-1.<anonymous> (QuickGuideWidget.kt:130)"
                )
            }
            O0_2.b(
                w_2.a(d_2.a.a()),
                "Close",
                null,
                0L,
                composer,
                48,
                12
            )
            if (ComposerKt.G()) {
                ComposerKt.R()
            }
        } else {
            composer.J()
        }
    }

    val continueButtonContent = c_2.c(
        -1447029137,
        false
    ) { _: M_2, composer: Composer, changed: Int ->
        if ((changed and 0x51) != 16 || !composer.i()) {
            if (ComposerKt.G()) {
                ComposerKt.S(
                    -1447029137,
                    changed,
                    -1,
                    "com.valsaria.landlordstudio.UI.view.form.widget.quickGuide.ComposableSingletons\$QuickGuideWidgetKt.lambda-2.<anonymous> (QuickGuideWidget.kt:178)"
                )
            }
            i2_2.b(
                "Continue",
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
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
            if (ComposerKt.G()) {
                ComposerKt.R()
            }
        } else {
            composer.J()
        }
    }
}
