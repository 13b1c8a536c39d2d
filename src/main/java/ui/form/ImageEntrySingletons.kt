/*
 * Holds two lambdas built once through c_2.c. The first lays out a column by hand: it gets a
 * measure policy from x.g_2.a, opens nested composer groups, and creates or reuses the node
 * through composer.F or composer.q. It then writes the policy, the composer.p() map and the key
 * hash through a u1_2 updater, and emits the "Add media" text, an element sized from 10f and an
 * icon before closing every group. The second emits one "Edit" icon.
 */
package ui.form

import K.m1_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.e_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import androidx.compose.ui.d_2
import e0.c_2
import ui.theme.Dimens
import styles.TextStyles

object ImageEntrySingletons {
    // Centered "Add media" label with an add icon below it
    var lambda1: (k_2, Int) -> Unit = c_2.c(449302364, false) { composer: k_2, i: Int ->
        if ((i and 11) == 2 && composer.i()) {
            composer.J()
        } else {
            if (n_2.G()) {
                n_2.S(
                    449302364, i, -1,
                    "com.example.app.UI.view.form.ComposableSingletons\$ImageEntryKt.lambda-1.<anonymous> (ImageEntry.kt:248)"
                )
            }
            val horizontalAlignment = i0.c_2.a.g()
            val verticalArrangement = x.b_2.a.b()
            val modifier = d_2.a_5
            val mod = androidx.compose.foundation.layout.q_2.i(
                androidx.compose.foundation.layout.t_2.f(modifier, 0.0f, 1, null),
                Dimens.contentPadding()
            )
            // The openings z(-483455358), z(-1323940314), G() and z(2058660585) are closed at the
            // end by Q, u, Q, Q in reverse order, so a new child belongs after columnScope and
            // before the first closing Q.
            composer.z(-483455358)
            val columnMeasurePolicy = x.g_2.a(verticalArrangement, horizontalAlignment, composer, 54)
            composer.z(-1323940314)
            val compositeKeyHash = i_2.a(composer, 0)
            val localMap = composer.p()
            val companion = C0.g_2.s
            val constructorLambda = companion.a()
            val columnContent = A0.v_2.b(mod)
            if (composer.j() !is e_2) {
                i_2.c()
            }
            composer.G()
            // composer.f() chooses between F, which receives the constructor lambda, and q; both
            // paths continue with the same updater writes.
            if (composer.f()) {
                composer.F(constructorLambda)
            } else {
                composer.q()
            }
            val updater = u1_2.a(composer)
            u1_2.c(updater, columnMeasurePolicy, companion.c())
            u1_2.c(updater, localMap, companion.e())
            val setKeyHash = companion.b()
            // The hash is written only when updater.f() is true or the stored A() differs from
            // compositeKeyHash, so an unchanged hash costs no write.
            if (updater.f() || updater.A() != compositeKeyHash) {
                updater.r(compositeKeyHash)
                updater.n(compositeKeyHash, setKeyHash)
            }
            columnContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            val columnScope = x.i_2.a

            m1_2.b(
                "Add media",
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                T0.j_2.h(T0.j_2.b.a()),
                0L,
                0,
                false,
                0,
                0,
                null,
                TextStyles.labelStyle(),
                composer,
                6,
                1572864,
                65022
            )
            // Sits between the label and the icon; its size comes from 10f through V0.h_2.g.
            x.P_2.a(androidx.compose.foundation.layout.t_2.i(modifier, V0.h_2.g(10f)), composer, 6)
            // The label string is reused as the icon's second argument.
            K.j0_2.b(R.b_2.a(L.d_2.c_2.a), "Add media", null, 0L, composer, 48, 12)
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
            if (n_2.G()) {
                n_2.R()
            }
        }
    }

    var lambda2: (k_2, Int) -> Unit = c_2.c(444364838, false) { composer: k_2, i: Int ->
        if ((i and 11) == 2 && composer.i()) {
            composer.J()
        } else {
            if (n_2.G()) {
                n_2.S(
                    444364838,
                    i,
                    -1,
                    "com.example.app.UI.view.form.ComposableSingletons\$ImageEntryKt.lambda-2.<anonymous> (ImageEntry.kt:337)"
                )
            }
            val imageVector = P.E_2.a(L.d_2.a.a())
            val mod = d_2.a_5
            // The icon's only modifier is a size from Dimens.iconSize() on the base d_2.a_5.
            val mod2 = androidx.compose.foundation.layout.t_2.r(mod, Dimens.iconSize())
            K.j0_2.b(imageVector, "Edit", mod2, 0L, composer, 432, 8)
            if (n_2.G()) {
                n_2.R()
            }
        }
    }
}
