/*
 * Emits a row of up to two cells showing the view model's due date and status, each as a label, an
 * 8f spacer and the value text. The row appears only when at least one of the two values is
 * non-null, and each cell only when its own value is. The outer row and each cell are built by the
 * same steps: an x.L_2.a result, opening z and G calls, F(factory) or q(), writes through u1_2.c,
 * then the content call. Closing Q and u calls mirror those openings in reverse on the shared
 * composer, so the sequence must stay balanced and in order.
 */
package ui.form

import K.m1_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import app.landlord.ui.AppUtils
import app.onboarding.MaintenanceRequestEditViewModel
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import java.util.Date

internal class MaintenanceDetailsSection(private val viewModel: MaintenanceRequestEditViewModel) :
    Function3<r.e_2, k_2, Int, Unit> {
    override fun invoke(
        same: r.e_2,
        composer: k_2,
        changed: Int
    ) {
        // Paired with the n_2.R call at the end of invoke; both sit under an n_2.G() check, so
        // when G() is false neither runs.
        if (n_2.G()) {
            n_2.S(
                1016258949,
                changed,
                -1,
                "com.valsaria.landlordstudio.UI.view.form.SingleMaintenanceRequest.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SingleMaintenanceRequest.kt:456)"
            )
        }
        // When both dueDate and status are null the whole body is skipped and only the two n_2.G()
        // checks run.
        if (viewModel.dueDate != null || viewModel.status != null) {
            val alignment = i0.c_2.a
            // The outer row uses alignment.i() while each cell uses alignment.l(); both come from
            // the same i0.c_2.a value.
            val rowAlignment = alignment.i()
            val model = viewModel
            // Outer row holding the due date and status cells
            composer.z(693286680)
            val modifier = androidx.compose.ui.d_2.a_5
            val arrangement = x.b_2.a
            val rowPolicy = x.L_2.a(arrangement.g(), rowAlignment, composer, 48)
            composer.z(-1323940314)
            val compositeKey = androidx.compose.runtime.i_2.a(composer, 0)
            val localMap = composer.p()
            val node = C0.g_2.s
            val factory = node.a()
            val content = A0.v_2.b(modifier)
            // If composer.j() is not an androidx.compose.runtime.e_2, i_2.c() is called before
            // building goes on.
            if (composer.j() !is androidx.compose.runtime.e_2) {
                androidx.compose.runtime.i_2.c()
            }
            composer.G()
            // composer.f() picks between F(factory), which gets the factory from node.a(), and
            // q(); exactly one of them runs before the updater is taken.
            if (composer.f()) {
                composer.F(factory)
            } else {
                composer.q()
            }
            val updater = u1_2.a(composer)
            u1_2.c(updater, rowPolicy, node.c())
            u1_2.c(updater, localMap, node.e())
            val setKey = node.b()
            // r and n run only if f() is true or the stored A() differs from compositeKey, so an
            // unchanged key skips both writes.
            if (updater.f() || updater.A() != compositeKey) {
                updater.r(compositeKey)
                updater.n(compositeKey, setKey)
            }
            // The content from A0.v_2.b(modifier) runs only after the policy and local map are
            // written, and before the z(2058660585) opening.
            content.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            val rowScope = x.N_2.a
            val gap = 16f
            // Two identical calls, each given 16f, are emitted ahead of both cells; removing one
            // changes what precedes the due date cell.
            x.P_2.a(androidx.compose.foundation.layout.t_2.v(modifier, V0.h_2.g(gap)), composer, 6)
            x.P_2.a(androidx.compose.foundation.layout.t_2.v(modifier, V0.h_2.g(gap)), composer, 6)
            val dueDate: Date? = model.dueDate
            // This z call brackets the if below and is closed by the Q after it, so the same
            // opening and closing run whether or not dueDate is null; the status block repeats
            // this with its own key.
            composer.z(-1293414630)
            if (dueDate != null) {
                // Both cells get the same x.M_2.c arguments (1.0f, false, 2, null), so they are
                // built the same way within the row.
                val cellModifier = x.M_2.c(rowScope, modifier, 1.0f, false, 2, null)
                composer.z(693286680)
                val cellPolicy = x.L_2.a(arrangement.g(), alignment.l(), composer, 0)
                composer.z(-1323940314)
                val cellKey = androidx.compose.runtime.i_2.a(composer, 0)
                val cellLocalMap = composer.p()
                val cellFactory = node.a()
                val cellContent = A0.v_2.b(cellModifier)
                if (composer.j() !is androidx.compose.runtime.e_2) {
                    androidx.compose.runtime.i_2.c()
                }
                composer.G()
                if (composer.f()) {
                    composer.F(cellFactory)
                } else {
                    composer.q()
                }
                val cellUpdater = u1_2.a(composer)
                u1_2.c(cellUpdater, cellPolicy, node.c())
                u1_2.c(cellUpdater, cellLocalMap, node.e())
                val cellSetKey = node.b()
                if (cellUpdater.f() || cellUpdater.A() != cellKey) {
                    cellUpdater.r(cellKey)
                    cellUpdater.n(cellKey, cellSetKey)
                }
                cellContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
                composer.z(2058660585)
                m1_2.b(
                    "Due:", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
                x.P_2.a(androidx.compose.foundation.layout.t_2.v(modifier, V0.h_2.g(8f)), composer, 6)
                // dueDate is read again instead of reusing the earlier value; if it were null
                // here, the text falls back to an empty string instead of a formatted date.
                val shownDate: Date? = model.dueDate
                val dateText: String?
                if (shownDate != null) {
                    // Uses the shared AppUtils dateFormat, so the shown text follows whatever
                    // pattern that instance holds.
                    dateText = AppUtils.shared().dateFormat.format(shownDate)
                } else {
                    dateText = null
                }
                m1_2.b(
                    dateText ?: "", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
                // Closes, in reverse, the cell's z(2058660585), its G with F or q, then
                // z(-1323940314) and z(693286680).
                composer.Q()
                composer.u()
                composer.Q()
                composer.Q()
            }
            composer.Q()
            val status: MaintenanceRequestStatus? = model.status
            composer.z(-1918000035)
            if (status != null) {
                val cellModifier = x.M_2.c(rowScope, modifier, 1.0f, false, 2, null)
                composer.z(693286680)
                val cellPolicy = x.L_2.a(arrangement.g(), alignment.l(), composer, 0)
                composer.z(-1323940314)
                val cellKey = androidx.compose.runtime.i_2.a(composer, 0)
                val cellLocalMap = composer.p()
                val cellFactory = node.a()
                val cellContent = A0.v_2.b(cellModifier)
                if (composer.j() !is androidx.compose.runtime.e_2) {
                    androidx.compose.runtime.i_2.c()
                }
                composer.G()
                if (composer.f()) {
                    composer.F(cellFactory)
                } else {
                    composer.q()
                }
                val cellUpdater = u1_2.a(composer)
                u1_2.c(cellUpdater, cellPolicy, node.c())
                u1_2.c(cellUpdater, cellLocalMap, node.e())
                val cellSetKey = node.b()
                if (cellUpdater.f() || cellUpdater.A() != cellKey) {
                    cellUpdater.r(cellKey)
                    cellUpdater.n(cellKey, cellSetKey)
                }
                cellContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
                composer.z(2058660585)
                m1_2.b(
                    "Status:", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
                x.P_2.a(androidx.compose.foundation.layout.t_2.v(modifier, V0.h_2.g(8f)), composer, 6)
                // status is known to be non-null here because of the check above, so its title is
                // shown with no fallback text.
                m1_2.b(
                    status.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
                composer.Q()
                composer.u()
                composer.Q()
                composer.Q()
            }
            composer.Q()
            // Closes the outer row in reverse: z(2058660585), the G with F or q, z(-1323940314),
            // then z(693286680).
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
        }
        // Closes the n_2.S call made at the start, under the same check.
        if (n_2.G()) {
            n_2.R()
        }
    }
}
