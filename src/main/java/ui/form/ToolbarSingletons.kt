/*
 * Provides three shared bodies, each a private object whose invoke passes a value built from
 * d_2.a_2.a and a fixed description ("Menu", "Reminders" or "Calendar view") to j0_2.b. Each
 * object is wrapped once by c_2.c under its own key and exposed as a public field, so callers
 * reuse the same wrapper instance. Every body applies the same skip test on $changed, then
 * surrounds the j0_2.b call with S and R when G() returns true.
 */
package ui.form

import K.j0_2
import L.d_2
import P.Z_2
import P.e0_2
import P.p_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import e0.c_2

object ToolbarSingletons {
    /**
     * Fields are initialized in declaration order when ToolbarSingletons is first used. Each
     * private object is created on its own first access, so referring to the objects before their
     * declarations below is fine.
     */
    val menuIconContent: (Composer, Int) -> Any? =
        c_2.c(
            -1241338055,
            false,
            MenuIconContent
        )

    val remindersIconContent: (Composer, Int) -> Any? =
        c_2.c(
            -889374508,
            false,
            RemindersIconContent
        )

    /**
     * The key 2127134872 matches the one CalendarIconContent gives to S, just as the other two
     * fields' keys match their objects.
     */
    val calendarIconContent: (Composer, Int) -> Any? =
        c_2.c(2127134872, false, CalendarIconContent)

    private object MenuIconContent : (Composer, Int) -> Unit {
        override fun invoke(
            `$composer`: Composer,
            `$changed`: Int
        ) {
            // Only bits 0, 1 and 3 of $changed are kept (0xb), and the body is skipped only when
            // that leaves exactly 2 and i() returns true. So 2 or 6 may skip, while 3 or 10 always
            // run it.
            if (`$changed` and 0xb == 2 && `$composer`.i()) {
                `$composer`.J()
            } else {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        -1241338055,
                        `$changed`,
                        -1,
                        "com.examplesoft.rentalmanager.UI.view.form.ComposableSingletons\$ToolbarKt.lambda-1.<anonymous> (Toolbar.kt:112)"
                    )
                }
                // Z_2.a builds the first argument from d_2.a_2.a; 48 is 0x30, setting bits 4 and
                // 5, which lie in the slot of the second argument, the constant description.
                j0_2.b(
                    Z_2.a(
                        d_2.a_2.a
                    ), "Menu", null, 0L, `$composer`, 48, 12
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            }
        }
    }

    private object RemindersIconContent : (Composer, Int) -> Unit {
        override fun invoke(
            `$composer`: Composer,
            `$changed`: Int
        ) {
            if (`$changed` and 0xb == 2 && `$composer`.i()) {
                `$composer`.J()
            } else {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        -889374508,
                        `$changed`,
                        -1,
                        "com.examplesoft.rentalmanager.UI.view.form.ComposableSingletons\$ToolbarKt.lambda-2.<anonymous> (Toolbar.kt:136)"
                    )
                }
                // Differs from the menu body only in using e0_2.a instead of Z_2.a and in the
                // description; the trailing 48 and 12 are unchanged.
                j0_2.b(
                    e0_2.a(d_2.a_2.a),
                    "Reminders", null, 0L, `$composer`, 48, 12
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            }
        }
    }

    private object CalendarIconContent : (Composer, Int) -> Unit {
        override fun invoke(
            `$composer`: Composer,
            `$changed`: Int
        ) {
            if (`$changed` and 0xb == 2 && `$composer`.i()) {
                `$composer`.J()
            } else {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        2127134872,
                        `$changed`,
                        -1,
                        "com.examplesoft.rentalmanager.UI.view.form.ComposableSingletons\$ToolbarKt.lambda-3.<anonymous> (Toolbar.kt:147)"
                    )
                }
                // p_2.a takes the place of Z_2.a, with the same d_2.a_2.a argument and the same
                // trailing 48 and 12.
                j0_2.b(
                    p_2.a(d_2.a_2.a),
                    "Calendar view", null, 0L, `$composer`, 48, 12
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            }
        }
    }
}
