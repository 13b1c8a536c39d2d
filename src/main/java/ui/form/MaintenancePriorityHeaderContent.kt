/*
 * Wraps the priority picker in a V0_2.a call, given the ColorTokens surface color and a value
 * taken from K.q0_2. Its body is a MaintenancePrioritySelectionContent over the same view model,
 * passed through e0.c_2.b. animatedScope is never read.
 */
package ui.form

import K.V0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import ui.theme.ColorTokens
import app.onboarding.MaintenanceRequestEditViewModel

/**
 * Priority Header Content
 *
 * Surface that hosts the priority selection content.
 */
class MaintenancePriorityHeaderContent(
  private val viewModel: MaintenanceRequestEditViewModel,
) : Function3<r.e_2, k_2, Int, Unit> {
  override fun invoke(
    animatedScope: r.e_2,
    composer: k_2,
    changed: Int,
  ) {
    if (n_2.G()) {
      n_2.S(605746778, changed, -1, "com.example.rentals.UI.view.form.SingleMaintenanceRequest.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SingleMaintenanceRequest.kt:493)")
    }
    V0_2.a(
      null,
      K.q0_2.a.b(composer, K.q0_2.b).d(),
      ColorTokens.surface(),
      0L,
      null,
      0.0f,
      e0.c_2.b(
        composer,
        -1783266154,
        true,
        MaintenancePrioritySelectionContent(viewModel),
      ),
      composer,
      1573248,
      57,
    )
    if (n_2.G()) {
      n_2.R()
    }
  }
}
