package app.payment.overview

import androidx.compose.runtime.E0_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import androidx.compose.ui.d_2

internal object PaymentOverviewCombinedRows {
    /**
     * Stacks rows vertically with 24f between them.
     */
    @JvmStatic
    fun renderCombinedRows(rows: List<(k_2, Int) -> Unit>, modifier: d_2?, composer: k_2, changed: Int, defaultMask0: Int) {
        var mod: d_2?
        val composer2: k_2 = composer.h(1544731901)
        // Bit 2 of defaultMask0 selects d_2.a_5. There is no dirty check here, so the body always
        // runs.
        if ((defaultMask0 and 2) != 0) {
            mod = d_2.a_5
        } else {
            mod = modifier
        }
        if (n_2.G()) {
            n_2.S(1544731901, changed, -1, "com.example.landlordstudio.UI.view.property.orgPayments.viewPaymentPopup.ViewPaymentOverviewCardCombinedRows (ViewPaymentOverviewCardCombinedRows.kt:12)")
        }
        val token = V0.h_2.g(24f)
        // An empty list skips every layout call; only the n_2.S/R pair and the restart hook
        // remain.
        if (rows.isNotEmpty()) {
            val arrangement = x.b_2.a.o(token)
            composer2.z(-483455358)
            val row = x.g_2.a(arrangement, i0.c_2.a.k(), composer2, 6)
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
            if (helper.f() || helper.A() != compositeKeyHash) {
                helper.r(compositeKeyHash)
                helper.n(compositeKeyHash, hash)
            }

            materializer.invoke(Q0_2.a(Q0_2.b(composer2)), composer2, 0)
            composer2.z(2058660585)
            val columnScope = x.i_2.a
            // This extra group around the loop means five closes follow, one more than in
            // PaymentOverviewCardLayout.
            composer2.z(-1005771171)


          // Rows run in list order, each called with changed 0.
          for (rowContent in rows) {
              rowContent(composer2, 0)
            }

            composer2.Q()
            composer2.Q()
            composer2.u()
            composer2.Q()
            composer2.Q()
        }
        if (n_2.G()) {
            n_2.R()
        }
        val value = mod
        val endRestartGroup = composer2.k()
        if (endRestartGroup != null) {
            // The restart reuses the same rows list and the resolved mod.
            endRestartGroup.a({ restartComposer: k_2, restartChanged: Int ->
                renderCombinedRows(rows, value, restartComposer, E0_2.a(changed or 1), defaultMask0)
            })
        }
    }
}
