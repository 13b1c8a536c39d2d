package app.ui.maintenance

import A0.v_2
import K.m1_2
import V0.h_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.E0_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.e_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import androidx.compose.ui.d_2
import androidx.navigation.m_2
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import com.valsaria.landlordstudio.data.model.maintenanceRequest.OrderedMaintenanceRequest
import e0.c_2
import t.T_2
import ui.form.HorizontalTabs
import tabs.TabItem
import tabview.getTabbedView
import ui.filter2.filterOptions
import app.onboarding.MaintenanceRequestListViewModel
import x.L_2
import x.M_2
import x.N_2
import x.P_2
import x.b_2
import x.g_2

fun showColumns(
    onOverscroll: Function2<*, *, *>,
    onPickup: Function0<*>,
    dp: h_2?,
    viewModel: MaintenanceRequestListViewModel,
    navController: m_2,
    tabsState: T_2?,
    str: String?,
    onShowBuildingFilter: ((Boolean) -> Unit)?,
    composer: k_2,
    changed: Int,
    defaults: Int
) {
    // Every call below goes through composer2. The restart lambda at the end calls showColumns
    // again with the same inputs.
    val composer2 = composer.h(-433465056)
    // Parameters flagged in defaults fall back to their default values
    val dp2 = if ((defaults and 4) != 0) null else dp
    val tabsState2 = if ((defaults and 0x20) != 0) null else tabsState
    val str2 = if ((defaults and 0x40) != 0) null else str
    val onShowBuildingFilter2: ((Boolean) -> Unit)? = if ((defaults and 0x80) != 0) { _: Boolean -> } else onShowBuildingFilter
    if (n_2.G()) {
        n_2.S(-433465056, changed, -1, "com.valsaria.landlordstudio.UI.view.form.list.maintainanceRequest.MaintenanceRequestColumns (MaintenanceRequestColumns.kt:33)")
    }
    // One tab per status; its badge shows how many requests have that status
    val statuses = MaintenanceRequestStatus.values()
    val tabItems = ArrayList<TabItem>(statuses.size)
    for (status in statuses) {
        tabItems.add(
            TabItem(
                getTabbedView(status, onOverscroll, onPickup, viewModel, navController),
                status.title,
                c_2.b(composer2, -1147267250, true, { badgeComposer: k_2, badgeChanged: Int ->
                    if ((badgeChanged and 0xb) == 2 && badgeComposer.i()) {
                        badgeComposer.J()
                    } else {
                        if (n_2.G()) {
                            n_2.S(-1147267250, badgeChanged, -1, "com.valsaria.landlordstudio.UI.view.form.list.maintainanceRequest.MaintenanceRequestColumns.<anonymous>.<anonymous> (MaintenanceRequestColumns.kt:40)")
                        }
                        // Badge counts come from requests(), while tab visibility below comes from
                        // allRequests(). A visible tab can show a badge of 0.
                        val count = (viewModel.requests() as Iterable<OrderedMaintenanceRequest>).count { it.status == status }
                        m1_2.b(count.toString(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, badgeComposer, 0, 0, 131070)
                        if (n_2.G()) {
                            n_2.R()
                        }
                    }
                }),
                !(viewModel.allRequests() as Collection<*>).isEmpty() || status == MaintenanceRequestStatus.ToDo
            )
        )
    }
    val modifierCompanion = d_2.a_5
    // With dp given, the column is sized through t_2.i from its value. Without it, t_2.d is used
    // instead.
    val columnModifier = modifierCompanion.n(
        dp2?.let { t_2.i(modifierCompanion, it.l()) } ?: t_2.d(modifierCompanion, 0.0f, 1, null)
    )
    // Column: spacer, filter row, then the tabs
    composer2.z(-483455358)
    val arrangement = b_2.a
    val verticalArrangement = arrangement.h()
    val alignment = i0.c_2.a
    val columnMeasurePolicy = g_2.a(verticalArrangement, alignment.k(), composer2, 0)
    composer2.z(-1323940314)
    val columnKeyHash = i_2.a(composer2, 0)
    val columnLocalMap = composer2.p()
    val nodeCompanion = C0.g_2.s
    val columnFactory = nodeCompanion.a()
    val columnMaterializer = v_2.b(columnModifier)
    if (composer2.j() !is e_2) {
        i_2.c()
    }
    composer2.G()
    if (composer2.f()) {
        composer2.F(columnFactory)
    } else {
        composer2.q()
    }
    val columnUpdater = u1_2.a(composer2)
    u1_2.c(columnUpdater, columnMeasurePolicy, nodeCompanion.c())
    u1_2.c(columnUpdater, columnLocalMap, nodeCompanion.e())
    val setColumnKeyHash = nodeCompanion.b()
    if (columnUpdater.f() || columnUpdater.A() != columnKeyHash) {
        columnUpdater.r(columnKeyHash)
        columnUpdater.n(columnKeyHash, setColumnKeyHash)
    }
    columnMaterializer.invoke(Q0_2.a(Q0_2.b(composer2)), composer2, 0)
    composer2.z(2058660585)
    // A 14 dp spacer sits above the filter row.
    P_2.a(t_2.i(modifierCompanion, h_2.g(14f)), composer2, 6)
    val rowModifier = t_2.h(modifierCompanion, 0.0f, 1, null)
    composer2.z(693286680)
    val rowMeasurePolicy = L_2.a(arrangement.g(), alignment.l(), composer2, 0)
    composer2.z(-1323940314)
    val rowKeyHash = i_2.a(composer2, 0)
    val rowLocalMap = composer2.p()
    val rowFactory = nodeCompanion.a()
    val rowMaterializer = v_2.b(rowModifier)
    if (composer2.j() !is e_2) {
        i_2.c()
    }
    composer2.G()
    if (composer2.f()) {
        composer2.F(rowFactory)
    } else {
        composer2.q()
    }
    val rowUpdater = u1_2.a(composer2)
    u1_2.c(rowUpdater, rowMeasurePolicy, nodeCompanion.c())
    u1_2.c(rowUpdater, rowLocalMap, nodeCompanion.e())
    val setRowKeyHash = nodeCompanion.b()
    if (rowUpdater.f() || rowUpdater.A() != rowKeyHash) {
        rowUpdater.r(rowKeyHash)
        rowUpdater.n(rowKeyHash, setRowKeyHash)
    }
    rowMaterializer.invoke(Q0_2.a(Q0_2.b(composer2)), composer2, 0)
    composer2.z(2058660585)
    val rowScope = N_2.a
    val spacing = 16f
    // Equal 16 dp spacers flank the filter on both sides.
    P_2.a(t_2.v(modifierCompanion, h_2.g(spacing)), composer2, 6)
    val filterModifier = M_2.c(rowScope, modifierCompanion, 1.0f, false, 2, null)
    // Remembered wrapper around the filter callback, recreated when the callback changes
    composer2.z(1120618316)
    // Checks bits 22–24 of changed. 0x800000 in those bits always rebuilds. 0x400000 xor 0xc00000
    // gives 0x800000, which is not greater, so the callback is kept without probing. 0 gives
    // 0xc00000, so composer2.R decides.
    val callbackChanged = (((0x1c00000 and changed) xor 0xc00000) > 8388608 && composer2.R(onShowBuildingFilter2)) ||
        (changed and 0xc00000) == 8388608
    var rememberedCallback = composer2.A()
    // A new wrapper is stored on first use (k_2.a.a() marker) or when the callback changed.
    // Otherwise the stored one is reused.
    if (callbackChanged || rememberedCallback == k_2.a.a()) {
        rememberedCallback = { enabled: Boolean -> onShowBuildingFilter2!!.invoke(enabled) }
        composer2.r(rememberedCallback)
    }
    val filterCallback = rememberedCallback as (Boolean) -> Unit
    // Closes the group opened by z(1120618316) before filterOptions is emitted.
    composer2.Q()
    filterOptions(viewModel, filterModifier, true, filterCallback, null, str2, false, null, composer2, ((changed shr 3) and 0x70000) or 0x188, 208)
    P_2.a(t_2.v(modifierCompanion, h_2.g(spacing)), composer2, 6)
    composer2.Q()
    composer2.u()
    composer2.Q()
    composer2.Q()
    // The row's groups are closed first, so the tabs come after the filter row inside the column.
    HorizontalTabs(tabItems, tabsState2, null, false, false, composer2, ((changed shr 12) and 0x70) or 8, 28)
    composer2.Q()
    composer2.u()
    composer2.Q()
    composer2.Q()
    if (n_2.G()) {
        n_2.R()
    }
    // The restart reuses dp2, tabsState2, str2 and onShowBuildingFilter2 with the same defaults.
    // Defaults are applied the same way on every rerun, and changed or 1 sets bit 0.
    composer2.k()?.a { nextComposer: k_2, _: Int ->
        showColumns(onOverscroll, onPickup, dp2, viewModel, navController, tabsState2, str2, onShowBuildingFilter2, nextComposer, E0_2.a(changed or 1), defaults)
    }
}
