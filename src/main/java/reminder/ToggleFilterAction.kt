/*
 * Click handler for the filter icon. Which branch it takes depends on A9.n_2.y applied to the
 * current title.
 */
package reminder

import androidx.compose.runtime.k0_2
import androidx.compose.runtime.p1_2

internal class ToggleFilterAction(
    private val viewModel: app.onboarding.RemindersViewModel,
    private val menuState: m0.e_2,
    private val title: p1_2<String>,
    private val showForm: k0_2<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // Either clears the search text or toggles the filter form
        if (!A9.n_2.y(getTitle(title))) {
            // When that check is false, the search query is set to an empty string and the form is
            // left unchanged.
            viewModel.setSearchQuery("")
        } else {
            // Flips showForm, then reads it back. If it was true, it becomes false and
            // menuState.b() runs. If it was false, it becomes true and b() is not called.
            setShowForm(showForm, !getShowForm(showForm))
            if (!getShowForm(showForm)) {
                menuState.b()
            }
        }
    }
}
