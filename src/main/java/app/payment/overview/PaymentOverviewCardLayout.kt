package app.payment.overview

import V.i2_2
import androidx.compose.runtime.E0_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import androidx.compose.ui.d_2
import ui.typography.AppTypography
import x.P_2

internal object PaymentOverviewCardLayout {
    /**
     * Draws title above value, 13f apart, inside modifier. When bit 4 of defaults is set, d_2.a_5
     * is used instead of modifier.
     */
    @JvmStatic
    fun renderCardColumn(title: (k_2, Int) -> Unit, value: (k_2, Int) -> Unit, modifier: d_2?, composer: k_2, changed: Int, defaults: Int) {
        var mod: d_2? = modifier
        val composer2: k_2 = composer.h(779317159)
        // Flags per parameter: defaulted, changed or unchanged since the last composition
        var dirty: Int
        // Each parameter owns a bit group of dirty: title 14, value 112, modifier 896. A defaulted
        // title sets 6, so defaults 1 with changed 0 gives dirty 6.
        if ((defaults and 1) != 0) {
            dirty = changed or 6
        } else if ((changed and 14) == 0) {
            // When the caller left title's bits at zero, composer2.C(title) chooses between 4 and
            // 2.
            dirty = (if (composer2.C(title)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 48
        } else if ((changed and 112) == 0) {
            dirty = dirty or if (composer2.C(value)) 32 else 16
        }
        val modifierDefaulted = defaults and 4
        if (modifierDefaulted != 0) {
            dirty = dirty or 384
        } else if ((changed and 896) == 0) {
            dirty = dirty or if (composer2.R(mod)) 256 else 128
        }
        // 731 keeps bits 0, 1 and 3 of each group, and 146 = 2 + 16 + 128 means all three groups
        // read 2. Only then, with composer2.i() also true, is the body bypassed.
        if ((dirty and 731) == 146 && composer2.i()) {
            composer2.J()
        } else {
            // Defaulting happens only inside the body. On the bypass path mod, and therefore
            // value2, can stay null.
            if (modifierDefaulted != 0) {
                mod = d_2.a_5
            }
            if (n_2.G()) {
                n_2.S(779317159, dirty, -1, "com.example.landlordstudio.UI.view.property.orgPayments.viewPaymentPopup.ViewPaymentOverviewCardColumn (ViewPaymentOverviewCardColumn.kt:17)")
            }
            // The opened groups z, z, G and z are closed below by Q, u, Q and Q. Add or remove
            // them in matching pairs.
            composer2.z(-483455358)
            val row = x.g_2.a(x.b_2.a.h(), i0.c_2.a.k(), composer2, 0)
            composer2.z(-1323940314)
            val compositeKeyHash: Int = i_2.a(composer2, 0)
            val localMap = composer2.p()
            val factory = C0.g_2.s
            val nodeFactory = factory.a()
            val materializer = A0.v_2.b(mod)
            if (composer2.j() !is androidx.compose.runtime.e_2) {
                i_2.c()
            }
            composer2.G()
            if (composer2.f()) {
                composer2.F(nodeFactory)
            } else {
                composer2.q()
            }
            val helper: k_2 = u1_2.a(composer2)
            u1_2.c(helper, row, factory.c())
            u1_2.c(helper, localMap, factory.e())
            val hash = factory.b()
            // helper.r and helper.n run only when helper.f() is true or the stored key hash
            // differs.
            if (helper.f() || helper.A() != compositeKeyHash) {
                helper.r(compositeKeyHash)
                helper.n(compositeKeyHash, hash)
            }

            materializer.invoke(Q0_2.a(Q0_2.b(composer2)), composer2, 0)
            composer2.z(2058660585)
            val columnScope = x.i_2.a
            i2_2.a(AppTypography.titleTextStyle(), e0.c_2.b(composer2, -1837790322, true, { titleComposer: k_2, titleChanged: Int ->
                if ((titleChanged and 11) == 2 && titleComposer.i()) {
                    titleComposer.J()
                } else {
                    if (n_2.G()) {
                        n_2.S(-1837790322, titleChanged, -1, "com.example.landlordstudio.UI.view.property.orgPayments.viewPaymentPopup.ViewPaymentOverviewCardColumn.<anonymous>.<anonymous> (ViewPaymentOverviewCardColumn.kt:20)")
                    }
                    title(titleComposer, 0)
                    if (n_2.G()) {
                        n_2.R()
                    }
                }
            }), composer2, 54)
            P_2.a(androidx.compose.foundation.layout.t_2.i(d_2.a_5, V0.h_2.g(13f)), composer2, 6)
            i2_2.a(AppTypography.valueTextStyle(), e0.c_2.b(composer2, -165470459, true, { valueComposer: k_2, valueChanged: Int ->
                if ((valueChanged and 11) == 2 && valueComposer.i()) {
                    valueComposer.J()
                } else {
                    if (n_2.G()) {
                        n_2.S(-165470459, valueChanged, -1, "com.example.landlordstudio.UI.view.property.orgPayments.viewPaymentPopup.ViewPaymentOverviewCardColumn.<anonymous>.<anonymous> (ViewPaymentOverviewCardColumn.kt:26)")
                    }
                    value(valueComposer, 0)
                    if (n_2.G()) {
                        n_2.R()
                    }
                }
            }), composer2, 54)
            composer2.Q()
            composer2.u()
            composer2.Q()
            composer2.Q()
            if (n_2.G()) {
                n_2.R()
            }
        }
        val value2 = mod
        // On restart, the same defaults and changed or 1 are passed on, so a null value2 is
        // defaulted again.
        val endRestartGroup = composer2.k()
        if (endRestartGroup != null) {
            endRestartGroup.a({ restartComposer: k_2, restartChanged: Int ->
                renderCardColumn(title, value, value2, restartComposer, E0_2.a(changed or 1), defaults)
            })
        }
    }
}
