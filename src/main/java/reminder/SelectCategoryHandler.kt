/*
 * Callback that adds the named category to the view model's category filters.
 */
package reminder

internal class SelectCategoryHandler(
    private val viewModel: app.onboarding.RemindersViewModel
) : Function1<String, Unit> {
    override fun invoke(name: String) {
        viewModel.addCategoryFilter(name)
    }
}
