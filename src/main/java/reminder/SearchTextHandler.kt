/*
 * Callback that passes each new search text to the view model as its search query.
 */
package reminder

internal class SearchTextHandler(
    private val viewModel: app.onboarding.RemindersViewModel
) : Function1<String, Unit> {
    override fun invoke(newValue: String) {
        viewModel.setSearchQuery(newValue)
    }
}
