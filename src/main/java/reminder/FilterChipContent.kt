/*
 * Composable body for the filter icon. It picks one of two icons by whether a filter is active. It
 * attaches a click modifier that runs ToggleFilterAction with the same view model, menu state,
 * title and showForm it was given.
 */
package reminder

import L.d_2
import P.p0_2
import P.v_2
import V.O0_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.p1_2

internal class FilterChipContent(
    private val viewModel: app.onboarding.RemindersViewModel,
    private val menuState: m0.e_2,
    private val title: p1_2<String>,
    private val showForm: k0_2<Boolean>
) : Function3<Boolean, k_2, Int, Unit> {
    override fun invoke(hasFilter: Boolean, composer: k_2, bitFlags: Int) {
        var flags = bitFlags
        // When bits 14 carry nothing for hasFilter, ORs in 4 if composer.a(hasFilter) returns
        // true, else 2; e.g. flags 0 becomes 4 or 2.
        if ((flags and 14) == 0) {
            flags = flags or if (composer.a(hasFilter)) 4 else 2
        }
        // The body runs unless flags and 91 equals 18 while composer.i() is true; flags 4 gives 0,
        // so it runs.
        if ((flags and 91) != 18 || !composer.i()) {
            if (n_2.G()) {
                n_2.S(1645867239, flags, -1, "com.example.app.UI.view.reminder.RemindersListPage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RemindersListPage.kt:273)")
            }

            // The icon is p0_2 when hasFilter is false and v_2 when it is true, both built from
            // d_2.a.a().
            O0_2.b(
                if (!hasFilter) p0_2.a(d_2.a.a()) else v_2.a(d_2.a.a()),
                "Filter",
                androidx.compose.foundation.e_2.e(
                    androidx.compose.ui.d_2.a_5,
                    false,
                    null,
                    null,
                    ToggleFilterAction(viewModel, menuState, title, showForm),
                    7,
                    null
                ),
                0L,
                composer,
                48,
                8
            )
            if (n_2.G()) {
                n_2.R()
            }
            return
        }
        // On the skip path composer.J() is called and no icon is emitted.
        composer.J()
    }
}
