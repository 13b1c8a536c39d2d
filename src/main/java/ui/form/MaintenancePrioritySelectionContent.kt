/*
 * Lays out the priority picker as a full-width column: a "Select priority" heading, a spacer, and
 * a full-width box holding a MultichoiceSelector. The choice list is rebuilt on each run from all
 * MaintenanceRequestPriority constants. Each choice is keyed by the constant's ordinal, titled
 * with its name uppercased, and styled by PriorityColors. The current selection is passed as the
 * view model's priority ordinal. Picks go to MaintenancePrioritySelectionHandler, which finds the
 * priority again by comparing uppercased titles.
 */
package ui.form

import K.m1_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import java.util.Locale
import multichoice.MultichoiceItem
import style.PriorityColors
import ui.typography.HeadingTypography
import app.onboarding.MaintenanceRequestEditViewModel

/**
 * MaintenancePriority body content
 *
 * Content of the priority selection surface: a heading and a
 * multichoice list of all priorities.
 */
class MaintenancePrioritySelectionContent(
  private val viewModel: MaintenanceRequestEditViewModel,
) : Function2<k_2, Int, Unit> {
  override fun invoke(
    composer: k_2,
    changed: Int,
  ) {
    // The body is skipped only when composer.i() is true and the masked bits equal 2. With 0xb =
    // 1011 in binary, changed = 2 or 6 gives 2 and can skip, while changed = 3 gives 3 and always
    // builds the column.
    if ((changed and 0xb) == 2 && composer.i()) {
      composer.J()
    } else {
      if (n_2.G()) {
        n_2.S(-1783266154, changed, -1, "com.example.rentals.UI.view.form.SingleMaintenanceRequest.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SingleMaintenanceRequest.kt:494)")
      }
      val modifier = androidx.compose.ui.d_2.a_5
      val fullWidth = androidx.compose.foundation.layout.t_2.f(modifier, 0.0f, 1, null)
      val spacing = 16f
      val columnModifier = androidx.compose.foundation.layout.q_2.i(fullWidth, V0.h_2.g(spacing))
      val editViewModel = viewModel
      // Column holding the heading and the choices
      composer.z(-483455358)
      val verticalArrangement = x.b_2.a.h()
      val alignmentCompanion = i0.c_2.a
      val columnPolicy = x.g_2.a(verticalArrangement, alignmentCompanion.k(), composer, 0)
      composer.z(-1323940314)
      val columnHash = androidx.compose.runtime.i_2.a(composer, 0)
      val columnLocals = composer.p()
      val nodeFactory = C0.g_2.s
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
      m1_2.b("Select priority", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, HeadingTypography.title(), composer, 6, 1572864, 65534)
      x.P_2.a(androidx.compose.foundation.layout.t_2.i(modifier, V0.h_2.g(spacing)), composer, 6)
      val boxModifier = androidx.compose.foundation.layout.t_2.f(modifier, 0.0f, 1, null)
      // Box wrapping the multichoice list
      composer.z(733328855)
      val boxPolicy =
        androidx.compose.foundation.layout.f_2.g(
          alignmentCompanion.o(),
          false,
          composer,
          0,
        )
      composer.z(-1323940314)
      val boxHash = androidx.compose.runtime.i_2.a(composer, 0)
      val boxLocals = composer.p()
      val boxNode = nodeFactory.a()
      val boxContent = A0.v_2.b(boxModifier)
      if (composer.j() !is androidx.compose.runtime.e_2) {
        androidx.compose.runtime.i_2.c()
      }
      composer.G()
      if (composer.f()) {
        composer.F(boxNode)
      } else {
        composer.q()
      }
      val boxUpdater = u1_2.a(composer)
      u1_2.c(boxUpdater, boxPolicy, nodeFactory.c())
      u1_2.c(boxUpdater, boxLocals, nodeFactory.e())
      val setBoxHash = nodeFactory.b()
      if (boxUpdater.f() || !(boxUpdater.A() == boxHash)) {
        boxUpdater.r(boxHash)
        boxUpdater.n(boxHash, setBoxHash)
      }
      boxContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
      composer.z(2058660585)
      val boxScope = androidx.compose.foundation.layout.h_2.a
      // values() returns a fresh array each call, and the list is sized to it, so adding an enum
      // constant adds a choice with no other change here.
      val priorities = MaintenanceRequestPriority.values()
      val choices = ArrayList<MultichoiceItem>(priorities.size)
      for (priority in priorities) {
        val ordinal = priority.ordinal
        // Locale.ROOT keeps the uppercasing independent of the device locale. The handler
        // uppercases both sides with Locale.ROOT when matching, so titles built here find their
        // constant.
        val title = priority.name.uppercase(Locale.ROOT)
        val choiceStyle = PriorityColors.choiceStyle(priority)
        choices.add(MultichoiceItem(ordinal, title, choiceStyle))
      }
      // selectedPriority?.ordinal is null when no priority is set. Otherwise it equals the id
      // given to that priority's choice, so the third constant matches the choice with id 2.
      val selectedPriority = editViewModel.priority
      // A new MaintenancePrioritySelectionHandler over the same view model is built on each run
      // and passed as the selection callback.
      MultichoiceSelector(
        choices,
        selectedPriority?.ordinal,
        null,
        true,
        false,
        MaintenancePrioritySelectionHandler(editViewModel),
        composer,
        3080,
        20,
      )
      composer.Q()
      composer.u()
      composer.Q()
      composer.Q()
      composer.Q()
      composer.u()
      composer.Q()
      composer.Q()
      // This is guarded by the same n_2.G() check as the n_2.S call at the start of the else
      // branch.
      if (n_2.G()) {
        n_2.R()
      }
    }
  }
}
