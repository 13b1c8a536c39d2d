/*
 * Callback that removes the named category from the view model's category filters.
 */
package reminder

internal class RemoveCategoryFilterHandler(
    private val viewModel: app.onboarding.RemindersViewModel
) : Function1<String, Unit> {
    override fun invoke(name: String) {
        viewModel.removeCategoryFilter(name)
    }
}
