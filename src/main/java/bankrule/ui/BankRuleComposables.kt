/*
 * Holds fixed composable lambdas for a bank-rule form. They show the labels "Run this rule on",
 * "All accounts", "Name your rule", "Rule name", "+ Add condition", "+ Add split" and an
 * uppercased "Assign to" header, plus three j0_2.b elements and one element centred in a box. Each
 * field is built once by ComposableLambdaKt.composableLambdaInstance from a fixed key and reused
 * on every composition. Every body has the same frame: an early skip check, then traceEventStart
 * guarded by ComposerKt.G(), then the emitted content, then ComposerKt.R() under the same guard.
 * The two layout lambdas also open and close their groups in a strict order on one Composer.
 */
package bankrule.ui

import K.F0_2
import K.j0_2
import P.I_2
import P.s_2
import P.t_2
import V.Y0_2
import V.i2_2
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import ui.theme.ColorTokens
import ui.typography.AppTypography
import x.M_2
import x.P_2
import java.util.Locale

/**
 * Object-level vals are created when the object is first used, so every caller of a field gets the
 * same lambda instance.
 */
object BankRuleComposables {
    /**
     * The key given to composableLambdaInstance is the same number passed to traceEventStart
     * below, so the two stay paired. Each field uses a different key.
     */
    val centeredBoxContent: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(
        -1027557401, false
    ) { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.i()) {
            // Reached only when the flag bits masked with 11 equal 2 and composer.i() is true. For
            // example, i = 2 gives 2 and 11 = 2, so the body returns after composer.J() and emits
            // nothing. With i = 3 the result is 3, so the body runs.
            composer.J()
            return@composableLambdaInstance
        }

        // Tracing runs only when ComposerKt.G() is true. The label string is fixed text, so it
        // must be edited by hand if this lambda moves.
        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                -1027557401,
                i,
                -1,
                "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$CreateBankRuleKt.lambda-1.<anonymous> (CreateBankRule.kt:130)"
            )
        }

        // The alignment is read from i0.c_2.a.e() and handed to the measure policy. Nothing else
        // in this lambda uses it.
        val contentAlignment = i0.c_2.a.e()
        // The modifier is built from 100f through V0.h_2.g. Its only use is A0.v_2.b further down.
        val modifier = SizeKt.r(Modifier, V0.h_2.g(100f))
        // Box layout: measure policy, layout node, then its content
        composer.z(733328855)
        // The measure policy is built from the alignment above with false as its second argument.
        // It is written into the node through Updater.c.
        val measurePolicy = BoxKt.rememberBoxMeasurePolicy(contentAlignment, false, composer, 6)
        composer.z(-1323940314)
        // The composite key hash is read here, before any node is emitted, and compared with
        // updater.A() further down.
        val compositeKeyHash = ComposablesKt.a(composer, 0)
        val localMap = composer.p()
        val node = C0.g_2.s
        val factory = node.a()
        val content = A0.v_2.b(modifier)
        // Checks the composer's j() value before any node work starts. ComposablesKt.c() is called
        // only when that value is not an Applier.
        if (composer.j() !is Applier<*>) {
            ComposablesKt.c()
        }
        composer.G()
        // The factory from node.a() is used only on the branch where composer.f() is true.
        // Otherwise composer.q() runs and no factory call is made.
        if (composer.f()) {
            composer.F(factory)
        } else {
            composer.q()
        }
        // Writes the measure policy and then the local map into the node, each paired with its own
        // setter from node.c() and node.e().
        val updater = Updater.a(composer)
        Updater.c(updater, measurePolicy, node.c())
        Updater.c(updater, localMap, node.e())
        val setCompositeKeyHash = node.b()
        // The hash is written only when updater.f() is true or the stored value differs. For
        // example, if updater.A() already equals compositeKeyHash and f() is false, both calls are
        // skipped.
        if (updater.f() || updater.A() != compositeKeyHash) {
            updater.r(compositeKeyHash)
            updater.apply(compositeKeyHash, setCompositeKeyHash)
        }
        // The size modifier reaches the node only through this call, because content was made from
        // it by A0.v_2.b. Dropping this line loses the 100f sizing.
        content.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
        composer.z(2058660585)
        // receiver of the Box content
        val boxScope = BoxScopeInstance
        // F0_2.b is the only element emitted inside the box. It is placed after
        // composer.z(2058660585) and before the closing calls.
        F0_2.b(
            null,
            0L,
            0.0f,
            0L,
            0,
            composer,
            0,
            31
        )
        // Closes the layout with Q, u, Q, Q in this order, after the three z calls above. Emitting
        // content after this point puts it outside the box.
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()

        // Paired with the traceEventStart above under the same ComposerKt.G() check.
        if (ComposerKt.G()) {
            ComposerKt.R()
        }
    }

    /**
     * Carries no parameters beyond the composer and flags, so it can sit in an object and be
     * shared.
     */
    val backIcon: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(
        1907540561, false
    ) { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.i()) {
            composer.J()
            return@composableLambdaInstance
        }

        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                1907540561,
                i,
                -1,
                "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$CreateBankRuleKt.lambda-2.<anonymous> (CreateBankRule.kt:185)"
            )
        }

        // Passes the value built by t_2.a from L.d_2.a.a() together with the text "Back". The
        // trailing 48 and 12 match the other two j0_2.b calls in this object.
        j0_2.b(
            t_2.a(L.d_2.a.a()),
            "Back",
            null,
            0L,
            composer,
            48,
            12
        )

        if (ComposerKt.G()) {
            ComposerKt.R()
        }
    }
    /**
     * Has the same shape as backIcon. Only the key, the s_2 source and the text differ.
     */
    val addIcon: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(
        -425127870, false
    ) { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.i()) {
            composer.J()
            return@composableLambdaInstance
        }

        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                -425127870,
                i,
                -1,
                "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$CreateBankRuleKt.lambda-3.<anonymous> (CreateBankRule.kt:205)"
            )
        }

        // Uses s_2.a on the same L.d_2.a.a() value, with the text "Add".
        j0_2.b(
            s_2.a(L.d_2.a.a()),
            "Add",
            null,
            0L,
            composer,
            48,
            12
        )

        if (ComposerKt.G()) {
            ComposerKt.R()
        }
    }
    /**
     * Emits one line of text through i2_2.b and nothing else.
     */
    val runOnLabel: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(
        -1898271770, false
    ) { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.i()) {
            composer.J()
            return@composableLambdaInstance
        }

        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                -1898271770,
                i,
                -1,
                "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$CreateBankRuleKt.lambda-4.<anonymous> (CreateBankRule.kt:253)"
            )
        }

        // Every argument except the text, the composer and the last three numbers is a
        // placeholder. The call is identical to the ones for "Name your rule" and the two "+ Add"
        // texts.
        i2_2.b(
            "Run this rule on",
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
    }
    /**
     * Differs from runOnLabel only in its key, its text and the third argument.
     */
    val allAccountsLabel: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(
        113667555, false
    ) { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.i()) {
            composer.J()
            return@composableLambdaInstance
        }

        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                113667555,
                i,
                -1,
                "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$CreateBankRuleKt.lambda-5.<anonymous> (CreateBankRule.kt:269)"
            )
        }

        // The third argument is read from the current theme through Y0_2.a.a(composer,
        // Y0_2.b).F(), so it follows that theme. The last number is 131066 rather than 131070,
        // matching this extra supplied argument.
        i2_2.b(
            "All accounts",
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

        if (ComposerKt.G()) {
            ComposerKt.R()
        }
    }
    /**
     * Same frame as backIcon and addIcon, drawing from I_2 with the text "Dropdown".
     */
    val dropdownIcon: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(
        1896710130, false
    ) { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.i()) {
            composer.J()
            return@composableLambdaInstance
        }

        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                1896710130,
                i,
                -1,
                "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$CreateBankRuleKt.lambda-6.<anonymous> (CreateBankRule.kt:276)"
            )
        }

        // Only the I_2 source and the text change from the other j0_2.b calls here.
        j0_2.b(
            I_2.a(L.d_2.a.a()),
            "Dropdown",
            null,
            0L,
            composer,
            48,
            12
        )

        if (ComposerKt.G()) {
            ComposerKt.R()
        }
    }

    /**
     * Same call shape as runOnLabel with the text "Name your rule".
     */
    val nameRuleLabel: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(
        765449181, false
    ) { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.i()) {
            composer.J()
            return@composableLambdaInstance
        }

        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                765449181,
                i,
                -1,
                "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$CreateBankRuleKt.lambda-7.<anonymous> (CreateBankRule.kt:283)"
            )
        }

        // Uses the plain argument set, ending in 131070, with no theme value read.
        i2_2.b(
            "Name your rule",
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
    }
    /**
     * Matches allAccountsLabel in shape, including the theme value and the final 131066.
     */
    val ruleNameLabel: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(
        -1297680654, false
    ) { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.i()) {
            composer.J()
            return@composableLambdaInstance
        }

        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                -1297680654,
                i,
                -1,
                "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$CreateBankRuleKt.lambda-8.<anonymous> (CreateBankRule.kt:302)"
            )
        }
        // The text "Rule name" is paired with the same theme lookup as "All accounts".
        i2_2.b(
            "Rule name",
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

        if (ComposerKt.G()) {
            ComposerKt.R()
        }
    }
    /**
     * This lambda takes an M_2 receiver value first, so its flags are checked with mask 81 instead
     * of 11.
     */
    val addConditionButton: (M_2, Composer, Int) -> Unit =
        ComposableLambdaKt.composableLambdaInstance(
            2000868033, false
        ) { button: M_2, composer: Composer, i: Int ->
            if (i and 81 == 16 && composer.i()) {
                // Skips when the flags masked with 81 equal 16 and composer.i() is true. For
                // example, i = 18 gives 18 and 81 = 16 and skips. With i = 17 the result is 17, so
                // the body runs.
                composer.J()
                return@composableLambdaInstance
            }

            if (ComposerKt.G()) {
                ComposerKt.traceEventStart(
                    2000868033,
                    i,
                    -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$CreateBankRuleKt.lambda-9.<anonymous> (CreateBankRule.kt:376)"
                )
            }

            // The body emits only the text and never reads the M_2 value.
            i2_2.b(
                "+ Add condition",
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
        }

    /**
     * Takes a y.b_2 value as its first parameter and builds a column with a spacer-sized element
     * and a header.
     */
    val assignToHeader: (y.b_2, Composer, Int) -> Unit =
        ComposableLambdaKt.composableLambdaInstance(
            95774853, false
        ) { item: y.b_2, composer: Composer, i: Int ->
            if (i and 81 == 16 && composer.i()) {
                // Uses the same 81/16 skip rule as addConditionButton.
                composer.J()
                return@composableLambdaInstance
            }

            if (ComposerKt.G()) {
                ComposerKt.traceEventStart(
                    95774853,
                    i,
                    -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$CreateBankRuleKt.lambda-10.<anonymous> (CreateBankRule.kt:381)"
                )
            }

            // One plain Modifier is used both for the column's padded modifier and for the 8f
            // element inside it.
            val baseModifier = Modifier
            // Padding of 24f and 16f is applied first, then SizeKt.h wraps the result with 0.0f, 1
            // and null.
            val modifier = SizeKt.h(
                PaddingKt.j(baseModifier, V0.h_2.g(24f), V0.h_2.g(16f)),
                0.0f,
                1,
                null
            )
            // Column layout: measure policy, layout node, then its content
            composer.z(-483455358)
            // The column's measure policy comes from x.g_2.a using arrangement x.b_2.a.h() and
            // alignment i0.c_2.a.k().
            val measurePolicy = x.g_2.a(x.b_2.a.h(), i0.c_2.a.k(), composer, 0)
            composer.z(-1323940314)
            val compositeKeyHash = ComposablesKt.a(composer, 0)
            val localMap = composer.p()
            val node = C0.g_2.s
            val factory = node.a()
            val content = A0.v_2.b(modifier)
            if (composer.j() !is Applier<*>) {
                ComposablesKt.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(factory)
            } else {
                composer.q()
            }
            val updater = Updater.a(composer)
            Updater.c(updater, measurePolicy, node.c())
            Updater.c(updater, localMap, node.e())
            val setCompositeKeyHash = node.b()
            if (updater.f() || updater.A() != compositeKeyHash) {
                updater.r(compositeKeyHash)
                updater.apply(compositeKeyHash, setCompositeKeyHash)
            }
            content.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
            composer.z(2058660585)
            // receiver of the Column content
            val columnScope = x.i_2.a
            // This element is emitted before the header, so in the column it comes first.
            P_2.a(SizeKt.i(baseModifier, V0.h_2.g(8f)), composer, 6)
            // Locale.ROOT keeps the result the same on every device locale. Under a Turkish locale
            // the 'i' in "Assign" would otherwise become a dotted capital, whereas here the result
            // is always "ASSIGN TO".
            val headerText = "Assign to".uppercase(Locale.ROOT)
            // Unlike the other labels, this call passes a style and a colour from ColorTokens. Its
            // two flag numbers and final mask change to match.
            val headerStyle = AppTypography.sectionHeader()
            i2_2.b(
                headerText,
                null,
                ColorTokens.sectionHeader(),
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
                headerStyle,
                composer,
                384,
                1572864,
                65530
            )
            // Same closing order as the box in centeredBoxContent. All column children must be
            // emitted above this line.
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()

            if (ComposerKt.G()) {
                ComposerKt.R()
            }
        }
    /**
     * Same shape and skip rule as addConditionButton, with the text "+ Add split".
     */
    val addSplitButton: (M_2, Composer, Int) -> Unit =
        ComposableLambdaKt.composableLambdaInstance(
            -538364349, false
        ) { button: M_2, composer: Composer, i: Int ->
            if (i and 81 == 16 && composer.i()) {
                composer.J()
                return@composableLambdaInstance
            }

            if (ComposerKt.G()) {
                ComposerKt.traceEventStart(
                    -538364349,
                    i,
                    -1,
                    "com.example.propertyapp.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$CreateBankRuleKt.lambda-11.<anonymous> (CreateBankRule.kt:437)"
                )
            }

            // The M_2 receiver is not read, and the text is drawn with the plain argument set.
            i2_2.b(
                "+ Add split",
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

            // Closes the trace opened for this lambda's key under the same ComposerKt.G() check.
            if (ComposerKt.G()) {
                ComposerKt.R()
            }
        }
}
