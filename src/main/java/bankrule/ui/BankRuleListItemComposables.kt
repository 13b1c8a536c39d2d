/*
 * Defines lambdas, held in vars, for a bank-rule list item. ruleItemComposable lays out a box and
 * draws one BankRuleDto produced by FakeDataGenerator, switchComposable hands that lambda to G0_2
 * as its content, allAccountsLabelComposable draws an "All accounts" label inside a box, and
 * deleteButtonComposable draws a "Delete" icon. Each lambda first tests its change bits to decide
 * whether it may skip, and otherwise brackets its work between n_2.S and n_2.R when n_2.G() is
 * true.
 */
package bankrule.ui

import K.G0_2
import K.j0_2
import K.m1_2
import V0.h_2
import V7.s_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import theme.AppColors
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleDto
import app.format.FakeDataGenerator
import ui.typography.AppTypography
import x.E_2
import x.M_2

object BankRuleListItemComposables {

    var ruleItemComposable: Function3<E_2, k_2, Int, Unit> =
        e0.c_2.c(-1954817386, false) {
                innerPadding: E_2,
                composer: k_2,
                i: Int ->

            var changed = i
            // Only when bits 0xe of the incoming flags are all clear is composer.R consulted for
            // innerPadding: true ORs in 4, false ORs in 2. Example: i = 16 with R returning false
            // gives changed = 18.
            if ((changed and 0xe) == 0) {
                changed = changed or if (composer.R(innerPadding)) 4 else 2
            }

            // Skipping needs the masked value to be exactly 18 and composer.i() to be true.
            // Continuing the example, 18 and 0x5b is 18, so the body may be skipped; had R
            // returned true, changed would be 20, 20 and 0x5b is 16, and the body runs.
            if ((changed and 0x5b) == 18 && composer.i()) {
                composer.J()
            } else {
                if (n_2.G())
                    n_2.S(
                        -1954817386,
                        changed,
                        -1,
                        "com.valsaria.landlordstudio.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$BankRuleListItemKt.lambda-1.<anonymous> (BankRuleListItem.kt:64)"
                    )

                val modifier = androidx.compose.foundation.layout.q_2.h(
                    androidx.compose.foundation.layout.t_2.f(
                        androidx.compose.ui.d_2.a_5,
                        0.0f,
                        1,
                        null
                    ),
                    innerPadding
                )

                // Inlined Box: node creation and updaters
                composer.z(733328855)
                val measurePolicy = androidx.compose.foundation.layout.f_2.g(
                    i0.c_2.a.o(),
                    false,
                    composer,
                    0
                )
                composer.z(-1323940314)
                val currentCompositeKeyHash = androidx.compose.runtime.i_2.a(composer, 0)
                val localMap = composer.p()
                val nodeFactory = C0.g_2.s
                val constructor = nodeFactory.a()
                val materializerOf = A0.v_2.b(modifier)
                if (composer.j() !is androidx.compose.runtime.e_2) {
                    androidx.compose.runtime.i_2.c()
                }
                composer.G()

                // composer.f() chooses between passing the factory constructor to F and calling
                // q() instead; either way the updater calls below run next.
                if (composer.f()) {
                    composer.F(constructor)
                } else {
                    composer.q()
                }

                val updater = u1_2.a(composer)
                u1_2.c(updater, measurePolicy, nodeFactory.c())
                u1_2.c(updater, localMap, nodeFactory.e())
                val setCompositeKeyHash = nodeFactory.b()
                // r and n run only when updater.f() is true or the stored A() differs from
                // currentCompositeKeyHash; for example, stored 7 against current 7 with f() false
                // skips both writes.
                if (updater.f() || updater.A() != currentCompositeKeyHash) {
                    updater.r(currentCompositeKeyHash)
                    updater.n(currentCompositeKeyHash, setCompositeKeyHash)
                }

                materializerOf.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
                composer.z(2058660585)

                val boxScope = androidx.compose.foundation.layout.h_2.a
                // A null result passes the nullable cast and leaves the box without content;
                // BankRuleListItem is called only for a non-null rule.
                val rule = FakeDataGenerator.create(BankRuleDto::class) as BankRuleDto?

                composer.z(723870161)
                if (rule != null) {
                    BankRuleListItem(
                        rule,
                        s_2.m(),
                        s_2.m(),
                        {},
                        {},
                        composer,
                        28104
                    )
                }

                // The closing calls mirror the openings in reverse: the first Q follows
                // z(723870161), the next z(2058660585), u follows G, and the last two
                // z(-1323940314) and z(733328855). They run whether or not a rule was drawn, so
                // keep the count in step when adding or removing an opening call.
                composer.Q()
                composer.Q()
                composer.u()
                composer.Q()
                composer.Q()

                if (n_2.G())
                    n_2.R()
            }
        }

    /**
     * Hosts ruleItemComposable as G0_2's content argument; because the lambda reads that var each
     * time it runs, reassigning ruleItemComposable changes what is passed to G0_2.
     */
    var switchComposable: Function2<k_2, Int, Unit> =
        e0.c_2.c(1678510484, false) {
                composer: k_2,
                i: Int ->

            if ((i and 0xb) == 2 && composer.i()) {
                // Reached only when i and 0xb equals 2 and composer.i() is true: i = 2 qualifies,
                // while i = 3 gives 3 and runs the body.
                composer.J()
            } else {
                if (n_2.G())
                    n_2.S(
                        1678510484,
                        i,
                        -1,
                        "com.valsaria.landlordstudio.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$BankRuleListItemKt.lambda-2.<anonymous> (BankRuleListItem.kt:63)"
                    )

                // Only ruleItemComposable and composer carry values; every argument before them is
                // null, zero or false.
                G0_2.b(
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    false,
                    null,
                    false,
                    null,
                    0.0f,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    ruleItemComposable,
                    composer,
                    0,
                    12582912,
                    131071
                )

                if (n_2.G())
                    n_2.R()
            }
        }

    var allAccountsLabelComposable: Function2<k_2, Int, Unit> =
        e0.c_2.c(-470087049, false) {
                composer: k_2,
                i: Int ->

            if ((i and 0xb) == 2 && composer.i()) {
                composer.J()
            } else {
                if (n_2.G())
                    n_2.S(
                        -470087049,
                        i,
                        -1,
                        "com.valsaria.landlordstudio.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$BankRuleListItemKt.lambda-3.<anonymous> (BankRuleListItem.kt:181)"
                    )

                val modifierCompanion = androidx.compose.ui.d_2.a_5
                // Built from the bare companion with h_2.g(8f) and h_2.g(4f) as its two values;
                // the same companion is reused for the label's own modifier below.
                val modifier = androidx.compose.foundation.layout.q_2.j(
                    modifierCompanion,
                    h_2.g(8f),
                    h_2.g(4f)
                )

                // Inlined Box: node creation and updaters
                composer.z(733328855)
                val alignment = i0.c_2.a
                val measurePolicy = androidx.compose.foundation.layout.f_2.g(
                    alignment.o(),
                    false,
                    composer,
                    0
                )
                composer.z(-1323940314)
                val currentCompositeKeyHash = androidx.compose.runtime.i_2.a(composer, 0)
                val localMap = composer.p()
                val nodeFactory = C0.g_2.s
                val constructor = nodeFactory.a()
                val materializerOf = A0.v_2.b(modifier)
                if (composer.j() !is androidx.compose.runtime.e_2) {
                    androidx.compose.runtime.i_2.c()
                }
                composer.G()

                if (composer.f()) {
                    composer.F(constructor)
                } else {
                    composer.q()
                }

                val updater = u1_2.a(composer)
                u1_2.c(updater, measurePolicy, nodeFactory.c())
                u1_2.c(updater, localMap, nodeFactory.e())
                val setCompositeKeyHash = nodeFactory.b()
                if (updater.f() || updater.A() != currentCompositeKeyHash) {
                    updater.r(currentCompositeKeyHash)
                    updater.n(currentCompositeKeyHash, setCompositeKeyHash)
                }

                materializerOf.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
                composer.z(2058660585)

                val boxScope: x.c_2 = androidx.compose.foundation.layout.h_2.a
                val labelStyle = AppTypography.labelStyle()
                val labelColor = AppColors.labelColor()
                // The label takes AppTypography.labelStyle() and AppColors.labelColor(), and is
                // placed through boxScope.h using alignment.e(), while the box itself measured
                // with alignment.o().
                m1_2.b(
                    "All accounts",
                    boxScope.h(modifierCompanion, alignment.e()),
                    labelColor,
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
                    labelStyle,
                    composer,
                    390,
                    1572864,
                    65528
                )

                // Three Q calls and one u close the three z groups and G opened above in reverse
                // order; unlike the rule item, this box has no extra group around its content.
                composer.Q()
                composer.u()
                composer.Q()
                composer.Q()

                if (n_2.G())
                    n_2.R()
            }
        }

    var deleteButtonComposable: Function3<M_2, k_2, Int, Unit> =
        e0.c_2.c(1170090128, false) {
                buttonScope: M_2,
                composer: k_2,
                i: Int ->

            if ((i and 0x51) == 16 && composer.i()) {
                // Skips only when i and 0x51 equals 16 and composer.i() is true; i = 16 may skip,
                // while i = 17 keeps bit 0 and draws.
                composer.J()
            } else {
                if (n_2.G())
                    n_2.S(
                        1170090128,
                        i,
                        -1,
                        "com.valsaria.landlordstudio.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$BankRuleListItemKt.lambda-4.<anonymous> (BankRuleListItem.kt:319)"
                    )

                j0_2.b(
                    Q.h_2.a(L.d_2.b_2.a),
                    "Delete",
                    null,
                    o0.q0_2.b.i(),
                    composer,
                    3120,
                    4
                )

                if (n_2.G())
                    n_2.R()
            }
        }
}
