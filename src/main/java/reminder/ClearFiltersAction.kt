/*
 * Click action that asks the view model to clear its category filters.
 */
package reminder

internal class ClearFiltersAction(
    private val viewModel: app.onboarding.RemindersViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.clearCategoryFilters()
    }
}
