/*
 * Turns TooltipsViewModel.dismissQuickGuide into a no-argument callback that forwards each call.
 */
package app.ui.quickguide

import app.onboarding.TooltipsViewModel

class DismissAction(private val viewModel: TooltipsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissQuickGuide()
    }
}
