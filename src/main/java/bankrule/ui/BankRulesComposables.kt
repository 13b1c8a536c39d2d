/*
 * Defines five lambdas, held in vars, for the bank-rules screen: a "Bank rules" title styled from
 * q0_2, "Back" and "Add" icons built from the same L.d_2.a.a() value through different P builders,
 * a "Create rule" text taking a button scope, and an empty-state box that holds an F0_2 call. Each
 * tests its change bits, may skip, and otherwise wraps its drawing in n_2.S and n_2.R when n_2.G()
 * is true.
 */
package bankrule.ui

import K.F0_2
import K.j0_2
import K.m1_2
import K.q0_2
import V0.h_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import x.M_2

object BankRulesComposables {
    var titleComposable: Function2<k_2, Int, Unit> =
        e0.c_2.c(457023049, false) {
                composer: k_2,
                i: Int ->
            if ((i and 0xb) == 2 && composer.i()) {
                // Skips only when i and 0xb equals 2 and composer.i() is true; i = 6 gives 2 and
                // may skip, while i = 10 gives 10 and draws.
                composer.J()
            } else {
                if (n_2.G())
                    // The key passed here repeats the one given to e0.c_2.c, and the string names
                    // the source position for this trace entry; both n_2 calls share the n_2.G()
                    // guard so they stay paired.
                    n_2.S(
                        457023049,
                        i,
                        -1,
                        "com.valsaria.landlordstudio.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$BankRulesKt.lambda-1.<anonymous> (BankRules.kt:97)"
                    )

                // The title style is looked up through composer on every run from
                // q0_2.a.c(composer, q0_2.b).k() rather than stored in a field.
                m1_2.b(
                    "Bank rules",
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
                    q0_2.a
                        .c(composer, q0_2.b)
                        .k(),
                    composer,
                    6,
                    0,
                    65534
                )

                if (n_2.G())
                    n_2.R()
            }
        }

    var backIconComposable: Function2<k_2, Int, Unit> =
        e0.c_2.c(1219457511, false) {
                composer: k_2,
                i: Int ->
            if ((i and 0xb) == 2 && composer.i()) {
                composer.J()
            } else {
                if (n_2.G())
                    n_2.S(
                        1219457511,
                        i,
                        -1,
                        "com.valsaria.landlordstudio.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$BankRulesKt.lambda-2.<anonymous> (BankRules.kt:106)"
                    )

                // Back and Add differ only in the P builder, P.t_2 versus P.d_2, and the
                // description string; both pass 0L and the same flags 48 and 12.
                j0_2.b(
                    P.t_2.a(
                        L.d_2.a.a()
                    ),
                    "Back",
                    null,
                    0L,
                    composer,
                    48,
                    12
                )

                if (n_2.G())
                    n_2.R()
            }
        }

    var addIconComposable: Function2<k_2, Int, Unit> =
        e0.c_2.c(-1237728808, false) {
                composer: k_2,
                i: Int ->
            if ((i and 0xb) == 2 && composer.i()) {
                composer.J()
            } else {
                if (n_2.G())
                    n_2.S(
                        -1237728808,
                        i,
                        -1,
                        "com.valsaria.landlordstudio.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$BankRulesKt.lambda-3.<anonymous> (BankRules.kt:113)"
                    )

                j0_2.b(
                    P.d_2.a(
                        L.d_2.a.a()
                    ),
                    "Add",
                    null,
                    0L,
                    composer,
                    48,
                    12
                )

                if (n_2.G())
                    n_2.R()
            }
        }

    var createRuleButtonComposable: Function3<M_2, k_2, Int, Unit> =
        e0.c_2.c(544742177, false) {
                buttonScope: M_2,
                composer: k_2,
                i: Int ->

            if ((i and 0x51) == 16 && composer.i()) {
                // Skips only when i and 0x51 equals 16 and composer.i() is true; i = 16 may skip,
                // while i = 80 keeps bit 6 and draws.
                composer.J()
            } else {
                if (n_2.G())
                    n_2.S(
                        544742177,
                        i,
                        -1,
                        "com.valsaria.landlordstudio.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$BankRulesKt.lambda-4.<anonymous> (BankRules.kt:151)"
                    )

                // Unlike the title, the style argument here is null.
                m1_2.b(
                    "Create rule",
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

                if (n_2.G())
                    n_2.R()
            }
        }

    var emptyStateComposable: Function2<k_2, Int, Unit> =
        e0.c_2.c(-784627722, false) {
                composer: k_2,
                i: Int ->
            if ((i and 0xb) == 2 && composer.i()) {
                composer.J()
            } else {
                if (n_2.G())
                    n_2.S(
                        -784627722,
                        i,
                        -1,
                        "com.valsaria.landlordstudio.UI.view.form.cynoLix.bankSettings.bankRules.ComposableSingletons\$BankRulesKt.lambda-5.<anonymous> (BankRules.kt:176)"
                    )

                // alignment is computed before the group opens and passed straight to f_2.g with
                // flag 6, whereas the boxes in the list item pass alignment.o() with 0.
                val alignment = i0.c_2.a.e()
                // The box modifier is t_2.r applied to h_2.g(100f); the F0_2 call below is the
                // box's only content.
                val modifier = androidx.compose.foundation.layout.t_2.r(
                    androidx.compose.ui.d_2.a_5,
                    h_2.g(100f)
                )

                // Inlined Box: node creation and updaters
                composer.z(733328855)

                val measurePolicy = androidx.compose.foundation.layout.f_2.g(
                    alignment,
                    false,
                    composer,
                    6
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
                // r and n run only when updater.f() is true or A() no longer equals
                // currentCompositeKeyHash; for example, stored 3 against current 4 writes, while 4
                // against 4 with f() false does not.
                if (updater.f() || updater.A() != currentCompositeKeyHash) {
                    updater.r(currentCompositeKeyHash)
                    updater.n(currentCompositeKeyHash, setCompositeKeyHash)
                }

                materializerOf.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)

                composer.z(2058660585)

                val boxScope = androidx.compose.foundation.layout.h_2.a
                // F0_2.b receives only null, 0, 0L or 0.0f values, so nothing passed here changes
                // between runs.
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

                // Q, u, Q, Q follow z(2058660585), G, z(-1323940314) and z(733328855) in reverse
                // order; keep this sequence in step with the openings above.
                composer.Q()
                composer.u()
                composer.Q()
                composer.Q()

                if (n_2.G())
                    n_2.R()
            }
        }
}
