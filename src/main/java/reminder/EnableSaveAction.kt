package reminder

internal class EnableSaveAction(
    private val viewModel: app.onboarding.RemindersViewModel
) : Function0<Unit> {
    override fun invoke() {
        // Despite the class name, this only calls setFilterEnabled(true).
        viewModel.setFilterEnabled(true)
    }
}
