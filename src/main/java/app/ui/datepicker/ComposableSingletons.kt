/*
 * Holds five composable lambdas, each built once by c_2.c with its own integer key. Four take an
 * M_2 receiver and pass a fixed label to i2_2.b. Three of those pass "Confirm" and differ only in
 * key, and one passes "Quick choices". dateFieldLambda instead takes a display string and a
 * callback, builds colors and a text style, and renders TextEntry.clickableField with a remembered
 * click handler.
 */
package app.ui.datepicker

import K.e1_2
import K.f1_2
import V.i2_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import app.ui.form.TextEntry
import ui.theme.ColorTokens
import styles.TextStyles
import e0.c_2
import o0.q0_2
import x.M_2

internal object ComposableSingletons {
    /**
     * The early return needs changed masked by 0x51 to equal exactly 16, and composer.i() must
     * also be true. For example, changed 16 or 48 qualifies, but 17 or 80 does not.
     */
    val confirmButtonLambda = c_2.c(742623178, false) { it: M_2, composer: k_2, changed: Int ->
            if ((changed and 0x51) == 16 && composer.i()) {
                composer.J()
                return@c
            }
            // n_2.S here and n_2.R below run only when n_2.G() returns true; S receives this
            // lambda's key and its changed value.
            if (n_2.G()) {
                n_2.S(742623178, changed, -1, "com.example.app.UI.view.form.datePicker.ComposableSingletons\$DatePickerMaterial3Kt.lambda-1.<anonymous> (DatePickerMaterial3.kt:128)")
            }
            i2_2.b("Confirm", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            if (n_2.G()) {
                n_2.R()
            }
        }

    val confirmButtonLambda2 = c_2.c(585399304, false) { it: M_2, composer: k_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.J()
            return@c
        }
        if (n_2.G()) {
            n_2.S(585399304, changed, -1, "com.example.app.UI.view.form.datePicker.ComposableSingletons\$DatePickerMaterial3Kt.lambda-2.<anonymous> (DatePickerMaterial3.kt:202)")
        }
        i2_2.b("Confirm", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
        if (n_2.G()) {
            n_2.R()
        }
    }

    val dateFieldLambda = c_2.c(-795815681, false) { displayValue: String, showDatePicker: () -> Unit, composer: k_2, changed: Int ->
            var dirty = changed
            // Each parameter gets a field in dirty: displayValue in 0xe (4 when composer.R returns
            // true, else 2) and showDatePicker in 0x70 (32 or 16). A field is filled only when
            // changed leaves it at zero.
            if ((changed and 0xe) == 0) {
                dirty = changed or (if (composer.R(displayValue)) 4 else 2)
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.C(showDatePicker)) 32 else 16)
            }
            // 0x2db keeps bits 0, 1, 3, 4, 6, 7 and 9. The skip needs exactly 146 = 2 + 16 + 128,
            // for example displayValue at 2, showDatePicker at 16 and bit 128 from changed.
            if ((dirty and 0x2db) == 146 && composer.i()) {
                composer.J()
                return@c
            }
            if (n_2.G()) {
                n_2.S(-795815681, dirty, -1, "com.example.app.UI.view.form.datePicker.ComposableSingletons\$DatePickerMaterial3Kt.lambda-3.<anonymous> (DatePickerMaterial3.kt:257)")
            }
            val defaults = f1_2.a
            // Only three colour slots are set: ColorTokens.accent() third, q0_2.b.g() in positions
            // six to eight, and ColorTokens.divider() twentieth. Every other colour argument is
            // 0L.
            val colors: e1_2 =
                defaults.j(
                    0L,
                    0L,
                    ColorTokens.accent(),
                    0L,
                    0L,
                    q0_2.b.g(),
                    q0_2.b.g(),
                    q0_2.b.g(),
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    ColorTokens.divider(),
                    0L,
                    composer,
                    14352768,
                    805306368,
                    48,
                    1572635,
                )
            val textStyle = TextStyles.fieldText()
            composer.z(-824349224)
            // Remembered click handler, recreated when showDatePicker changes
            val invalid = (dirty and 0x70) == 32
            // invalid above is true only when the showDatePicker field of dirty is 32, for example
            // after composer.C returned true. Otherwise a new lambda is stored only when
            // composer.A() returns k_2.a.a().
            var onClick = composer.A()
            if (invalid || onClick === k_2.a.a()) {
                onClick = { showDatePicker() }
                composer.r(onClick)
            }
            composer.Q()
            // Shifting dirty left by 6 moves the displayValue field from 0xe to 0x380, so 4
            // becomes 256, lining up with displayValue as the third argument; the constant bits
            // are ORed on top.
            TextEntry.clickableField(null, onClick as () -> Unit, displayValue, null, null, "Select date", null, colors, textStyle, false, null, false, composer, ((dirty shl 6) and 0x380) or 0x6036000, 0, 3657)
            if (n_2.G()) {
                n_2.R()
            }
        }

    val quickChoicesLambda = c_2.c(-1561670066, false) { it: M_2, composer: k_2, changed: Int ->
            if ((changed and 0x51) == 16 && composer.i()) {
                composer.J()
                return@c
            }
            if (n_2.G()) {
                n_2.S(-1561670066, changed, -1, "com.example.app.UI.view.form.datePicker.ComposableSingletons\$DatePickerMaterial3Kt.lambda-4.<anonymous> (DatePickerMaterial3.kt:335)")
            }
            i2_2.b("Quick choices", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            if (n_2.G()) {
                n_2.R()
            }
        }

    val confirmDialogLambda = c_2.c(-125470953, false) { it: M_2, composer: k_2, changed: Int ->
            if ((changed and 0x51) == 16 && composer.i()) {
                composer.J()
                return@c
            }
            if (n_2.G()) {
                n_2.S(-125470953, changed, -1, "com.example.app.UI.view.form.datePicker.ComposableSingletons\$DatePickerMaterial3Kt.lambda-5.<anonymous> (DatePickerMaterial3.kt:411)")
            }
            i2_2.b("Confirm", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            if (n_2.G()) {
                n_2.R()
            }
        }
}
