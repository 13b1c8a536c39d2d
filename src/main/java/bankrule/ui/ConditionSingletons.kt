/*
 * Holds nine composable lambdas. Each is built once through c_2.c with its own integer key, and
 * the same lambda is reused on every composition rather than rebuilt. Every lambda follows the
 * same order: it checks the changed bitmask and composer.skipping to decide whether to run, wraps
 * its work in trace start and end calls only while tracing is on, and passes a fixed string
 * ("Field", "Condition", "Value" or "Delete") to i2_2.b together with the composer. When it does
 * not run, it jumps to the end of its group. Eight lambdas take only a composer and the changed
 * flags, while deleteButtonContent also receives an M_2 argument.
 */
package bankrule.ui

import V.Y0_2
import V.i2_2
import V.O0_2
import L.d_2
import Q.h_2
import x.M_2
import x.P_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.t_2
import androidx.compose.ui.Modifier
import e0.c_2
import h8.p_2
import h8.q_2

/**
 * Shared composable lambdas for the bank rule condition form: the labels of the
 * field, condition and value inputs and the content of the delete button.
 */
object ConditionSingletons {
    /**
     * The first argument to c_2.c is the same key later given to traceEventStart, so trace events
     * match this lambda. The body is skipped only when the masked flags equal 2 and the composer
     * is skipping. With changed = 2, 2 and 0xB gives 2, so a skipping composer jumps to the group
     * end. With changed = 3 the mask gives 3, and the text is emitted again.
     */
    val fieldLabel: p_2 = c_2.c(1919161084, false) { composer: Composer, changed: Int ->
        if ((changed and 0xB) != 2 || !composer.skipping) {
            // Tracing is checked first so that building the trace label costs nothing when no
            // trace is recording.
            if (isTraceInProgress()) {
                // This start must be matched by the traceEventEnd call below, or the trace section
                // is left open; the string is passed verbatim as the label.
                traceEventStart(
                    1919161084,
                    changed,
                    -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$ConditionKt.lambda-1.<anonymous> (Condition.kt:43)"
                )
            }
            // Every argument other than the text, the composer and the three trailing integers is
            // null, zero or false. The variants that read a value from the composer pass it in
            // third position and end with 131066 instead of 131070.
            i2_2.b("Field", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached only when nothing relevant changed and the composer is skipping, so the
            // previously emitted content is kept without calling i2_2.b again.
            composer.skipToGroupEnd()
        }
    }

    /**
     * Shows the same text as fieldLabel, but its third argument comes from Y0_2.a.a with the
     * current composer on each run, instead of the fixed 0L.
     */
    val fieldValue: p_2 = c_2.c(375198880, false) { composer: Composer, changed: Int ->
        if ((changed and 0xB) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    375198880,
                    changed,
                    -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$ConditionKt.lambda-2.<anonymous> (Condition.kt:49)"
                )
            }
            // Because the lookup happens inside the call, any change to what Y0_2.a.a returns
            // reaches this text on the next composition that is not skipped.
            i2_2.b(
                "Field",
                null,
                Y0_2.a.a(composer, Y0_2.b).F(),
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
                131066
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Mirrors fieldLabel with the text "Condition". Each lambda holds its own copy of the call, so
     * changing one label's arguments does not affect the others.
     */
    val conditionLabel: p_2 = c_2.c(-491014413, false) { composer: Composer, changed: Int ->
        if ((changed and 0xB) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -491014413,
                    changed,
                    -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$ConditionKt.lambda-3.<anonymous> (Condition.kt:80)"
                )
            }
            i2_2.b("Condition", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Differs from conditionLabel only in the third argument read through the composer and in the
     * final integer.
     */
    val conditionValue: p_2 = c_2.c(1819991959, false) { composer: Composer, changed: Int ->
        if ((changed and 0xB) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1819991959,
                    changed,
                    -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$ConditionKt.lambda-4.<anonymous> (Condition.kt:86)"
                )
            }
            i2_2.b(
                "Condition",
                null,
                Y0_2.a.a(composer, Y0_2.b).F(),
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
                131066
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Plain "Value" text with 0L in third position, built the same way as fieldLabel.
     */
    val valueLabel: p_2 = c_2.c(727265204, false) { composer: Composer, changed: Int ->
        if ((changed and 0xB) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    727265204,
                    changed,
                    -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$ConditionKt.lambda-5.<anonymous> (Condition.kt:118)"
                )
            }
            i2_2.b("Value", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * valueLabelTinted, valueLabelSecondary and valueLabelAlt run identical bodies. Only their
     * keys and trace labels differ, so any of them gives callers the same output.
     */
    val valueLabelTinted: p_2 = c_2.c(1939718788, false) { composer: Composer, changed: Int ->
        if ((changed and 0xB) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1939718788,
                    changed,
                    -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$ConditionKt.lambda-6.<anonymous> (Condition.kt:142)"
                )
            }
            i2_2.b(
                "Value",
                null,
                Y0_2.a.a(composer, Y0_2.b).F(),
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
                131066
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Same body as valueLabelTinted, registered under a separate key.
     */
    val valueLabelSecondary: p_2 = c_2.c(303827912, false) { composer: Composer, changed: Int ->
        if ((changed and 0xB) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    303827912,
                    changed,
                    -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$ConditionKt.lambda-7.<anonymous> (Condition.kt:170)"
                )
            }
            i2_2.b(
                "Value",
                null,
                Y0_2.a.a(composer, Y0_2.b).F(),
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
                131066
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Same body again under its own key; an edit meant for every "Value" variant must be made in
     * all three.
     */
    val valueLabelAlt: p_2 = c_2.c(1529493705, false) { composer: Composer, changed: Int ->
        if ((changed and 0xB) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1529493705,
                    changed,
                    -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$ConditionKt.lambda-8.<anonymous> (Condition.kt:193)"
                )
            }
            i2_2.b(
                "Value",
                null,
                Y0_2.a.a(composer, Y0_2.b).F(),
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
                131066
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * This lambda takes a leading M_2 argument, so its skip test uses the mask 0x51 compared
     * against 16. With changed = 16 the mask yields 16, and a skipping composer skips. With
     * changed = 17 it yields 17, and the body runs. The M_2 value itself is never read.
     */
    val deleteButtonContent: q_2 =
        c_2.c(2119386643, false) { rowScope: M_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) != 16 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        2119386643,
                        changed,
                        -1,
                        "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$ConditionKt.lambda-9.<anonymous> (Condition.kt:210)"
                    )
                }
                // Read through the composer for the "Delete" text, and the O0_2.b call below
                // repeats the same lookup for its own fourth argument.
                val value = Y0_2.a.a(composer, Y0_2.b).s()
                i2_2.b("Delete", null, value, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
                // P_2.a gets a modifier built by t_2.v from V0.h_2.g(10). Because it sits between
                // the text and O0_2.b, it fixes their order in the emitted content.
                P_2.a(t_2.v(Modifier, V0.h_2.g(10)), composer, 6)
                // Repeats the word "Delete" as its second argument, so renaming the text above
                // does not change this one; both must be edited together to stay consistent.
                O0_2.b(
                    h_2.a(d_2.b_2.a),
                    "Delete",
                    null,
                    Y0_2.a.a(composer, Y0_2.b).s(),
                    composer,
                    48,
                    4
                )
                // Ends the trace section opened above, after all three calls have run.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Same fallback as the label lambdas: when skipping, none of the three calls run.
                composer.skipToGroupEnd()
            }
        }
}
