/*
 * Shows the request's current priority as a chip in a row. The row holds two spacer calls and then
 * a header text, titled with the priority's enum name and colored through PriorityColors. When the
 * view model has no priority, nothing in the row is built, and only the n_2 checks run.
 */
package ui.form

import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import style.PriorityColors
import ui.theme.ColorTokens
import ui.typography.ChipTypography
import app.onboarding.MaintenanceRequestEditViewModel

/**
 * Priority Label Content
 *
 * Shows a label for the priority level.
 */
class MaintenancePriorityLabelContent(
  private val viewModel: MaintenanceRequestEditViewModel,
) : Function3<r.e_2, k_2, Int, Unit> {
  override fun invoke(
    animatedScope: r.e_2,
    composer: k_2,
    changed: Int,
  ) {
    if (n_2.G()) {
      n_2.S(574187161, changed, -1, "com.example.rentals.UI.view.form.SingleMaintenanceRequest.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SingleMaintenanceRequest.kt:527)")
    }
    // The priority is read once, and both the null check and the chip title use this same value.
    val priority: MaintenanceRequestPriority? = viewModel.priority

    if (priority != null) {
      val modifier = androidx.compose.ui.d_2.a_5
      val container = androidx.compose.foundation.layout.q_2.i(
        modifier,
        V0.h_2.g(0f)
      )
      composer.z(693286680)
      val rowPolicy = x.L_2.a(x.b_2.a.g(), i0.c_2.a.l(), composer, 0)
      composer.z(-1323940314)
      val rowHash = androidx.compose.runtime.i_2.a(composer, 0)
      val rowLocals = composer.p()
      val nodeFactory = C0.g_2.s
      val rowNode = nodeFactory.a()
      val rowContent = A0.v_2.b(container)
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
      val spacing = 16f
      // Both calls pass the same 16f spacing, so the chip comes after two of them in a row.
      x.P_2.a(androidx.compose.foundation.layout.t_2.v(modifier, V0.h_2.g(spacing)), composer, 6)
      x.P_2.a(androidx.compose.foundation.layout.t_2.v(modifier, V0.h_2.g(spacing)), composer, 6)
      // This uses the raw enum name, while the selection list uppercases names with Locale.ROOT. A
      // constant named High would read High here but HIGH in the list.
      val title = priority.name
      // The chip color varies per priority, while the font color and typography are the same for
      // every priority.
      val chipColor = PriorityColors.chipColor(priority, composer, 0)
      val fontColor = ColorTokens.chipText()
      val fontStyle = ChipTypography.label()
      val verticalPadding = V0.h_2.g(4f)
      // Display the current priority
      RenderHeaderText(
        null,
        null,
        title,
        chipColor,
        fontColor,
        fontStyle,
        true,
        androidx.compose.foundation.layout.q_2.b(V0.h_2.g(spacing), verticalPadding),
        composer,
        1794048,
        3,
      )
      // These calls sit inside the if, so they run only on the same non-null path as the row setup
      // above.
      composer.Q()
      composer.u()
      composer.Q()
      composer.Q()
    }
    if (n_2.G()) {
      n_2.R()
    }
  }
}
