/*
 * Callback that turns the view model's filter flag on by passing true.
 */
package reminder

internal class EnableFilterAction(
    private val viewModel: app.onboarding.RemindersViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.setFilterEnabled(true)
    }
}
