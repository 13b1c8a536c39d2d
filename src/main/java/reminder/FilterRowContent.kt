/*
 * Composable row content that passes showForm's current value to j_2.a, together with a composable
 * lambda wrapping FilterChipContent, so the filter icon is built inside that call.
 */
package reminder

import androidx.compose.runtime.k0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.p1_2
import m0.e_2
import r.j_2

internal class FilterRowContent(
    private val showForm: k0_2<Boolean>,
    private val viewModel: app.onboarding.RemindersViewModel,
    private val menuState: e_2,
    private val title: p1_2<String>
) : Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, bitFlags: Int) {
        // The body runs unless bitFlags and 11 equals 2 while composer.i() is true; e.g. bitFlags
        // 2 with i() true falls to composer.J().
        if ((bitFlags and 11) != 2 || !composer.i()) {
            if (n_2.G()) {
                n_2.S(-2008047384, bitFlags, -1, "com.example.app.UI.view.reminder.RemindersListPage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RemindersListPage.kt:270)")
            }

            // The key 1645867239 given to e0.c_2.b matches the key FilterChipContent passes to
            // n_2.S.
            j_2.a(
                getShowForm(showForm),
                null,
                null,
                "",
                e0.c_2.b(
                    composer,
                    1645867239,
                    true,
                    FilterChipContent(viewModel, menuState, title, showForm)
                ),
                composer,
                27648,
                6
            )
            if (n_2.G()) {
                n_2.R()
            }
            return
        }
        composer.J()
    }
}
