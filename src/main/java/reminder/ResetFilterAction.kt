/*
 * Replaces the view model's category filters as a whole with the items that getPendingItems
 * derives from the current categories list state.
 */
package reminder

import androidx.compose.runtime.p1_2

internal class ResetFilterAction(
    private val viewModel: app.onboarding.RemindersViewModel,
    private val currentCategoriesList: p1_2<List<String>>
) : Function0<Unit> {
    override fun invoke() {
        viewModel.setCategoryFilters(getPendingItems(currentCategoriesList))
    }
}
