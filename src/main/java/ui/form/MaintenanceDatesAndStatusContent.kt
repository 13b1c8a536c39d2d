/*
 * Builds one row of the maintenance request form: a due date entry beside a status field with a
 * dropdown menu. Everything shown is read from the MaintenanceRequestEditViewModel passed in, and
 * DueDateSelected and StatusMenuContent are both built over that same view model. The dropdown's
 * open flag is one Boolean state object kept in a composer slot. It is shared by StatusMenu,
 * StatusMenuDismiss, StatusMenuContent and the companion's read and write helpers. The row and the
 * nested column each run the same node setup sequence before their children are added.
 */
package ui.form

import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import java.util.Date
import ui.theme.ColorTokens
import app.landlord.ui.AppUtils
import app.onboarding.MaintenanceRequestEditViewModel

/**
 * MaintenanceDatesAndStatusContent Class
 *
 * Content for the dates and status row: a due date field beside a status field
 * that opens a dropdown menu.
 */
class MaintenanceDatesAndStatusContent(
  private val viewModel: MaintenanceRequestEditViewModel,
) : Function3<r.e_2, k_2, Int, Unit> {
  /**
   * animatedScope is never read, and changed is forwarded to n_2.S only when n_2.G() returns true.
   * What gets drawn depends on the view model's dueDate and status and on the menu state kept in
   * the composer.
   */
  override fun invoke(
    animatedScope: r.e_2,
    composer: k_2,
    changed: Int,
  ) {
    if (n_2.G()) {
      n_2.S(
        281842630,
        changed,
        -1,
        "com.example.rentals.UI.view.form.SingleMaintenanceRequest.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SingleMaintenanceRequest.kt:391)",
      )
    }
    val alignmentCompanion = i0.c_2.a
    val verticalAlignment = alignmentCompanion.i()
    val editViewModel = viewModel
    // Row holding the due date field and the status column
    composer.z(693286680)
    val modifier = androidx.compose.ui.d_2.a_5
    val arrangement = x.b_2.a
    val rowPolicy = x.L_2.a(arrangement.g(), verticalAlignment, composer, 48)
    composer.z(-1323940314)
    val rowHash = androidx.compose.runtime.i_2.a(composer, 0)
    val rowLocals = composer.p()
    val nodeFactory = C0.g_2.s
    val rowNode = nodeFactory.a()
    val rowContent = A0.v_2.b(modifier)
    if (composer.j() !is androidx.compose.runtime.e_2) {
      androidx.compose.runtime.i_2.c()
    }
    composer.G()
    if (composer.f()) {
      composer.F(rowNode)
    } else {
      composer.q()
    }
    val rowUpdater = u1_2.a(composer)
    u1_2.c(rowUpdater, rowPolicy, nodeFactory.c())
    u1_2.c(rowUpdater, rowLocals, nodeFactory.e())
    val setRowHash = nodeFactory.b()
    if (rowUpdater.f() || !(rowUpdater.A() == rowHash)) {
      rowUpdater.r(rowHash)
      rowUpdater.n(rowHash, setRowHash)
    }
    rowContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
    composer.z(2058660585)
    val rowScope = x.N_2.a
    // dueDate is read here for the text and again for dueDateMillis below. With no due date,
    // formattedDueDate is null and dueDateText falls back to an empty string, so dateTextEntry
    // never receives null text.
    val dueDate = editViewModel.dueDate
    val formattedDueDate =
      if (dueDate != null) {
        AppUtils.shared().dateFormat.format(dueDate)
      } else {
        null
      }
    val dueDateText = formattedDueDate ?: ""
    // A new Date is taken on each run of invoke, so this is the time of that run, not a stored
    // day.
    val today = Date()
    val colorDefaults = K.f1_2.a
    val background = ColorTokens.surface()
    val colorCompanion = o0.q0_2.b
    val neutralColor = colorCompanion.g()
    val neutralColor2 = colorCompanion.g()
    val neutralColor3 = colorCompanion.g()
    val secondaryText = ColorTokens.secondaryText()
    // The date entry's colors use the surface background, three colorCompanion.g() values, the
    // accent color and the secondary text color, and every other color position is 0L. The status
    // color set built later has the same color arguments, except that its accent position is also
    // 0L.
    val dueDateColors =
      colorDefaults.j(
        0L,
        0L,
        background,
        0L,
        0L,
        neutralColor,
        neutralColor3,
        neutralColor2,
        0L,
        0L,
        0L,
        0L,
        ColorTokens.accent(),
        0L,
        0L,
        0L,
        0L,
        0L,
        0L,
        secondaryText,
        0L,
        composer,
        14352768,
        805306752,
        48,
        1568539,
      )
    // Date.time gives epoch milliseconds, so a due date one second after the epoch becomes 1000L.
    // With no due date this stays null while dueDateText is an empty string.
    val dueDateMillis = editViewModel.dueDate?.time
    val dueDateModifier = x.M_2.c(rowScope, modifier, 1.0f, false, 2, null)
    // DueDateSelected is constructed anew on each run, unlike the status menu callbacks, which are
    // kept in composer slots.
    dateTextEntry(
      null,
      DueDateSelected(editViewModel),
      dueDateText,
      today,
      null,
      dueDateMillis,
      null,
      "Due date",
      dueDateColors,
      null,
      dueDateModifier,
      composer,
      12587014,
      0,
      592,
    )
    x.P_2.a(
      androidx.compose.foundation.layout.t_2.v(modifier, V0.h_2.g(12f)),
      composer,
      6,
    )
    val columnModifier = x.M_2.c(rowScope, modifier, 1.0f, false, 2, null)
    // Column holding the status field and its dropdown menu
    composer.z(-483455358)
    val columnPolicy = x.g_2.a(arrangement.h(), alignmentCompanion.k(), composer, 0)
    composer.z(-1323940314)
    val columnHash = androidx.compose.runtime.i_2.a(composer, 0)
    val columnLocals = composer.p()
    val columnNode = nodeFactory.a()
    val columnContent = A0.v_2.b(columnModifier)
    if (composer.j() !is androidx.compose.runtime.e_2) {
      androidx.compose.runtime.i_2.c()
    }
    composer.G()
    if (composer.f()) {
      composer.F(columnNode)
    } else {
      composer.q()
    }
    val columnUpdater = u1_2.a(composer)
    u1_2.c(columnUpdater, columnPolicy, nodeFactory.c())
    u1_2.c(columnUpdater, columnLocals, nodeFactory.e())
    val setColumnHash = nodeFactory.b()
    if (columnUpdater.f() || !(columnUpdater.A() == columnHash)) {
      columnUpdater.r(columnHash)
      columnUpdater.n(columnHash, setColumnHash)
    }
    columnContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
    composer.z(2058660585)
    val columnScope = x.i_2.a
    // Remembered open/closed state of the status dropdown
    composer.z(-1689384834)
    var menuStateSlot = composer.A()
    val composerCompanion = k_2.a
    // A new state holding false replaces the slot value only when that value equals k_2.a.a(), and
    // it is then passed to composer.r. The menu flag therefore starts as false, and on other runs
    // the object already in the slot is used as is.
    if (menuStateSlot == composerCompanion.a()) {
      menuStateSlot = androidx.compose.runtime.f1_2.k(false, null, 2, null)
      composer.r(menuStateSlot)
    }
    @Suppress("UNCHECKED_CAST")
    val statusMenuState = menuStateSlot as androidx.compose.runtime.k0_2<Boolean>
    composer.Q()
    val statusBackground = ColorTokens.surface()
    val statusNeutral = colorCompanion.g()
    val statusNeutral2 = colorCompanion.g()
    val statusColors =
      colorDefaults.j(
        0L,
        0L,
        statusBackground,
        0L,
        0L,
        statusNeutral,
        colorCompanion.g(),
        statusNeutral2,
        0L,
        0L,
        0L,
        0L,
        0L,
        0L,
        0L,
        0L,
        0L,
        0L,
        0L,
        ColorTokens.secondaryText(),
        0L,
        composer,
        14352768,
        805306368,
        48,
        1572635,
      )
    val dropdownIcon = R.h_2.a(L.d_2.c_2.a)
    val status: MaintenanceRequestStatus? = editViewModel.status
    val statusTitle: String? = status?.title
    composer.z(-1689383919)
    var openMenuSlot = composer.A()
    // StatusMenu is kept in its own slot the same way, and statusMenuState is also kept in a slot.
    // The stored callback and the state it was built with therefore remain the same pair across
    // runs.
    if (openMenuSlot == composerCompanion.a()) {
      openMenuSlot = StatusMenu(statusMenuState)
      composer.r(openMenuSlot)
    }
    val openMenu = openMenuSlot as h8.a_2
    composer.Q()
    fakeTextEntry(
      null,
      null,
      statusTitle,
      "Status",
      0,
      dropdownIcon,
      null,
      false,
      null,
      statusColors,
      null,
      openMenu,
      composer,
      3072,
      48,
      1491,
    )
    // The flag is read at this point, after fakeTextEntry, and K.h_2.a receives that Boolean by
    // value.
    val isMenuOpen = readStatusMenuOpen(statusMenuState)
    composer.z(-1689383474)
    var closeMenuSlot = composer.A()
    if (closeMenuSlot == composerCompanion.a()) {
      closeMenuSlot = StatusMenuDismiss(statusMenuState)
      composer.r(closeMenuSlot)
    }
    val closeMenu = closeMenuSlot as h8.a_2
    composer.Q()
    // StatusMenuContent gets the view model and the same statusMenuState that isMenuOpen was read
    // from and that openMenu and closeMenu wrap.
    K.h_2.a(
      isMenuOpen,
      closeMenu,
      null,
      V0.i_2.a(V0.h_2.g(0f), V0.h_2.g(16f)),
      null,
      null,
      e0.c_2.b(composer, -2114756525, true, StatusMenuContent(editViewModel, statusMenuState)),
      composer,
      1575984,
      52,
    )
    composer.Q()
    composer.u()
    composer.Q()
    composer.Q()
    composer.Q()
    composer.u()
    composer.Q()
    composer.Q()
    // This is guarded by the same n_2.G() check as the n_2.S call at the start of invoke.
    if (n_2.G()) {
      n_2.R()
    }
  }

  companion object {
    @JvmStatic
    fun isStatusMenuOpen(state: androidx.compose.runtime.k0_2<Boolean>): Boolean = readStatusMenuOpen(state)

    @JvmStatic
    fun setStatusMenuOpen(
      state: androidx.compose.runtime.k0_2<Boolean>,
      open: Boolean,
    ) {
      writeStatusMenuOpen(state, open)
    }

    private fun readStatusMenuOpen(state: androidx.compose.runtime.k0_2<Boolean>): Boolean = state.value

    private fun writeStatusMenuOpen(
      state: androidx.compose.runtime.k0_2<Boolean>,
      open: Boolean,
    ) {
      state.value = open
    }
  }
}
