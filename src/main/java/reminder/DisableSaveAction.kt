package reminder

internal class DisableSaveAction(
    private val viewModel: app.onboarding.RemindersViewModel
) : Function0<Unit> {
    override fun invoke() {
        // Despite the class name, this only calls setFilterEnabled(false).
        viewModel.setFilterEnabled(false)
    }
}
