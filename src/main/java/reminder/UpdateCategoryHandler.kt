package reminder

internal class UpdateCategoryHandler(
    private val viewModel: app.onboarding.RemindersViewModel
) : Function1<String, Unit> {
    override fun invoke(name: String) {
        // Despite the class name, this removes the given category filter.
        viewModel.removeCategoryFilter(name)
    }
}
