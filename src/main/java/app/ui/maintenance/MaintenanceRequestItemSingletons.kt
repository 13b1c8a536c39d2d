/*
 * Holds three composable lambdas, each built by c_2.c with its own integer key: a sample
 * MaintenanceRequestListItem laid out in a box, a private lambda that hands that box to G0_2.b,
 * and a "Delete" text. Each lambda checks bits of its changed argument together with composer.i().
 * When they match, it calls composer.J() in place of its body. Otherwise it brackets the body with
 * n_2.S and n_2.R whenever n_2.G() is true.
 */
package app.ui.maintenance

import A0.v_2
import C0.g_2
import K.G0_2
import K.m1_2
import K.q0_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.e_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import androidx.compose.ui.d_2
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import e0.c_2
import x.E_2
import x.M_2

object MaintenanceRequestItemSingletons {

    // Box filling the scaffold content area, showing a sample list item with no-op callbacks
    val itemContent: Function3<Any?, Any?, Any?, Any?> = c_2.c(-902015755, false, { padding: E_2, composer: k_2, changedIn: Int ->
        var changed = changedIn
        // The bits under 0xe belong to padding; when they are zero, 4 or 2 is ORed in from
        // composer.R(padding), so changedIn 0 with R true gives 4.
        if ((changed and 0xe) == 0) {
            changed = changed or (if (composer.R(padding)) 4 else 2)
        }
        // Equality with 18 needs bits 1 and 4 set and bits 0, 3 and 6 clear, so a changed of 4
        // from above never matches and the body runs.
        if ((changed and 0x5b) == 18 && composer.i()) {
            composer.J()
        } else {
            if (n_2.G()) {
                n_2.S(-902015755, changed, -1, "com.valsaria.landlordstudio.UI.view.form.list.maintainanceRequest.ComposableSingletons\$MaintenanceRequestListItemKt.lambda-1.<anonymous> (MaintenanceRequestListItem.kt:104)")
            }
            // padding is the only caller input here, and it feeds only this modifier.
            val boxModifier = q_2.h(t_2.f(d_2.a_5, 0.0f, 1, null), padding)
            // The three composer.z calls are balanced by the three composer.Q calls near the end;
            // adding or dropping one on either side unbalances them.
            composer.z(733328855)
            val measurePolicy = f_2.g(i0.c_2.a.o(), false, composer, 0)
            composer.z(-1323940314)
            val compoundKeyHash = i_2.a(composer, 0)
            val localMap = composer.p()
            val nodeCompanion = g_2.s
            val factory = nodeCompanion.a()
            val materializer = v_2.b(boxModifier)
            // i_2.c() runs before any node is made when composer.j() is not an e_2.
            if (composer.j() !is e_2) {
                i_2.c()
            }
            composer.G()
            // composer.f() chooses between composer.F(factory) and composer.q().
            if (composer.f()) {
                composer.F(factory)
            } else {
                composer.q()
            }
            val updater = u1_2.a(composer)
            u1_2.c(updater, measurePolicy, nodeCompanion.c())
            u1_2.c(updater, localMap, nodeCompanion.e())
            val setCompoundKeyHash = nodeCompanion.b()
            // Both writes are skipped when updater.f() is false and updater.A() already equals
            // compoundKeyHash.
            if (updater.f() || updater.A() != compoundKeyHash) {
                updater.r(compoundKeyHash)
                updater.n(compoundKeyHash, setCompoundKeyHash)
            }
            materializer.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            // The callbacks ignore their arguments, so interacting with this item changes nothing.
            MaintenanceRequestListItem(sampleRequest(1), { _: String? -> }, { _: MaintenanceRequestStatus -> }, {})
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
            if (n_2.G()) {
                n_2.R()
            }
        }
    })

    // Scaffold wrapping itemContent
    private val previewContent: Function2<Any?, Any?, Any?> = c_2.c(1341452983, false, { composer: k_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.J()
        } else {
            if (n_2.G()) {
                n_2.S(1341452983, changed, -1, "com.valsaria.landlordstudio.UI.view.form.list.maintainanceRequest.ComposableSingletons\$MaintenanceRequestListItemKt.lambda-2.<anonymous> (MaintenanceRequestListItem.kt:103)")
            }
            // itemContent is the only lambda argument; the other leading arguments are null, zero
            // or false.
            G0_2.b(null, null, null, null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L, MaintenanceRequestItemSingletons.itemContent, composer, 0, 12582912, 131071)
            if (n_2.G()) {
                n_2.R()
            }
        }
    })

    // "Delete" label of the dropdown menu item, coloured from the theme
    val deleteItemContent: Function3<Any?, Any?, Any?, Any?> = c_2.c(-1600479, false, { scope: M_2, composer: k_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.J()
        } else {
            if (n_2.G()) {
                n_2.S(-1600479, changed, -1, "com.valsaria.landlordstudio.UI.view.form.list.maintainanceRequest.ComposableSingletons\$MaintenanceRequestListItemKt.lambda-3.<anonymous> (MaintenanceRequestListItem.kt:275)")
            }
            // The colour comes from q0_2.a.a(composer, q0_2.b).d().
            m1_2.b("Delete", null, q0_2.a.a(composer, q0_2.b).d(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            if (n_2.G()) {
                n_2.R()
            }
        }
    })
}
