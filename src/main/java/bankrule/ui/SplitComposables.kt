/*
 * Holds nine lambda fields. Each is wrapped by c_2.c with its own integer key and false, and each
 * passes a fixed string ("Type", "Property", "Category", "Percentage" or "Delete") to i2_2.b with
 * the composer. The first eight form four label and value pairs; the value form passes a third
 * argument read from Y0_2.a.a(composer, Y0_2.b).F() where the label passes 0L. Every field runs
 * the same guard, optional trace, call and trace end. Because they live in an object, each lambda
 * is built once on first access and shared by every caller.
 */
package bankrule.ui

import V.O0_2
import V.Y0_2
import V.i2_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import e0.c_2
import x.M_2
import x.P_2

/**
 * Composable lambdas used within Split component.
 */
internal object SplitComposables {
    
    /**
     * Built by c_2.c from key 1885594375. The body runs unless (changed and 0xb) equals 2 and
     * composer.i() returns true. For changed = 6, 6 and 11 gives 2, so the body runs only if
     * composer.i() is false. For changed = 3 the result is 3, so the body runs whatever
     * composer.i() returns.
     */
    val typeLabel = c_2.c(
        1885594375,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.i()) {
            if (ComposerKt.G()) {
                // Gets the same key given to c_2.c plus the changed flags. It is guarded by the
                // same ComposerKt.G() test as the ComposerKt.R() call after the text call.
                ComposerKt.traceEventStart(
                    1885594375, changed, -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$SplitKt.lambda-1.<anonymous> (Split.kt:49)"
                )
            }
            // Passes "Type" with 0L in the third position. The trailing 6 and 0 are fixed integer
            // arguments, and 131070 is the last argument in every label field here.
            i2_2.b(
                "Type", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070
            )
            if (ComposerKt.G()) {
                ComposerKt.R()
            }
        } else {
            // Reached only when the masked bits equal 2 and composer.i() is true; in that case
            // nothing else in the lambda is called.
            composer.J()
        }
    }
    
    /**
     * Same guard and trace pattern as typeLabel, under its own key.
     */
    val typeValue = c_2.c(
        -744143957,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.i()) {
            if (ComposerKt.G()) {
                ComposerKt.traceEventStart(
                    -744143957, changed, -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$SplitKt.lambda-2.<anonymous> (Split.kt:53)"
                )
            }
            // Differs from the label call only in the third argument and the last one. 131066 is
            // 131070 minus 4, and each value field pairs that number with a supplied third
            // argument.
            i2_2.b(
                "Type", null, Y0_2.a.a(composer, Y0_2.b).F(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131066
            )
            if (ComposerKt.G()) {
                ComposerKt.R()
            }
        } else {
            composer.J()
        }
    }
    
    val propertyLabel = c_2.c(
        77403966,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.i()) {
            if (ComposerKt.G()) {
                ComposerKt.traceEventStart(
                    77403966, changed, -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$SplitKt.lambda-3.<anonymous> (Split.kt:73)"
                )
            }
            // Same call shape as typeLabel, with the string "Property".
            i2_2.b(
                "Property", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070
            )
            if (ComposerKt.G()) {
                ComposerKt.R()
            }
        } else {
            composer.J()
        }
    }
    
    val propertyValue = c_2.c(
        935561612,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.i()) {
            if (ComposerKt.G()) {
                ComposerKt.traceEventStart(
                    935561612, changed, -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$SplitKt.lambda-4.<anonymous> (Split.kt:79)"
                )
            }
            // Same shape as typeValue, with "Property" and the F() value.
            i2_2.b(
                "Property", null, Y0_2.a.a(composer, Y0_2.b).F(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131066
            )
            if (ComposerKt.G()) {
                ComposerKt.R()
            }
        } else {
            composer.J()
        }
    }
    
    val categoryLabel = c_2.c(
        725631423,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.i()) {
            if (ComposerKt.G()) {
                ComposerKt.traceEventStart(
                    725631423, changed, -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$SplitKt.lambda-5.<anonymous> (Split.kt:114)"
                )
            }
            // Same call shape as typeLabel, with "Category".
            i2_2.b(
                "Category", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070
            )
            if (ComposerKt.G()) {
                ComposerKt.R()
            }
        } else {
            composer.J()
        }
    }
    
    val categoryValue = c_2.c(
        -1012135581,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.i()) {
            if (ComposerKt.G()) {
                ComposerKt.traceEventStart(
                    -1012135581, changed, -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$SplitKt.lambda-6.<anonymous> (Split.kt:120)"
                )
            }
            // Same shape as typeValue, with "Category".
            i2_2.b(
                "Category", null, Y0_2.a.a(composer, Y0_2.b).F(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131066
            )
            if (ComposerKt.G()) {
                ComposerKt.R()
            }
        } else {
            composer.J()
        }
    }
    
    val percentageLabel = c_2.c(
        1373858880,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.i()) {
            if (ComposerKt.G()) {
                ComposerKt.traceEventStart(
                    1373858880, changed, -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$SplitKt.lambda-7.<anonymous> (Split.kt:152)"
                )
            }
            // Same call shape as typeLabel, with "Percentage".
            i2_2.b(
                "Percentage", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070
            )
            if (ComposerKt.G()) {
                ComposerKt.R()
            }
        } else {
            composer.J()
        }
    }
    
    val percentageValue = c_2.c(
        -1477525739,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.i()) {
            if (ComposerKt.G()) {
                ComposerKt.traceEventStart(
                    -1477525739, changed, -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$SplitKt.lambda-8.<anonymous> (Split.kt:176)"
                )
            }
            // Same shape as typeValue, with "Percentage".
            i2_2.b(
                "Percentage", null, Y0_2.a.a(composer, Y0_2.b).F(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131066
            )
            if (ComposerKt.G()) {
                ComposerKt.R()
            }
        } else {
            composer.J()
        }
    }
    
    /**
     * Takes an extra first parameter of type M_2, which the body ignores. Its guard masks changed
     * with 0x51 (81) and compares with 16. For changed = 16 the body runs only if composer.i() is
     * false; for changed = 17 the result is 17 and the body runs regardless.
     */
    val deleteButton = c_2.c(
        413371795,
        false
    ) { _: M_2, composer: Composer, changed: Int ->
        if ((changed and 0x51) != 16 || !composer.i()) {
            if (ComposerKt.G()) {
                ComposerKt.traceEventStart(
                    413371795, changed, -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$SplitKt.lambda-9.<anonymous> (Split.kt:195)"
                )
            }
            // Reads s() from the same Y0_2 lookup instead of F(). The same s() expression is
            // passed again to O0_2.b below.
            i2_2.b(
                "Delete", null, Y0_2.a.a(composer, Y0_2.b).s(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131066
            )
            // Passes Modifier.a_5 and V0.h_2.g(10) through t_2.v. This call sits between the
            // "Delete" text call and O0_2.b, and the three run in that order.
            P_2.a(t_2.v(Modifier.a_5, V0.h_2.g(10)), composer, 6)
            // Here "Delete" is the second argument, after Q.h_2.a(L.d_2.b_2.a); 48 and 4 are fixed
            // integer arguments.
            O0_2.b(
                Q.h_2.a(L.d_2.b_2.a),
                "Delete",
                null,
                Y0_2.a.a(composer, Y0_2.b).s(),
                composer,
                48,
                4
            )
            if (ComposerKt.G()) {
                ComposerKt.R()
            }
        } else {
            // As in the other fields, composer.J() replaces the whole body when the guard is not
            // met.
            composer.J()
        }
    }
}
