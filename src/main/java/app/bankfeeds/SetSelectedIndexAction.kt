/*
 * Callback that captures a fixed index and passes it to the view model's loadSuggestions on each
 * invocation.
 */
package app.bankfeeds

import app.onboarding.ReconciliationViewModel

class SetSelectedIndexAction(
    private val viewModel: ReconciliationViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke(): Unit {
        viewModel.loadSuggestions(index)
    }
}
