/*
 * Callback that turns the view model's filter flag off by passing false.
 */
package reminder

internal class DisableFilterAction(
    private val viewModel: app.onboarding.RemindersViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.setFilterEnabled(false)
    }
}
