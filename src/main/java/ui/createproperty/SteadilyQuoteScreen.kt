/*
 * Offers an optional insurance quote in the estimate flow. On first composition it asks the view
 * model to load the quote. The text and opt-in checkbox render only when the view model's show
 * flag is true, and the estimate appears only once it is non-null.
 */
package ui.createproperty

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.onboarding.PropertyEstimateViewModel
import ui.typography.mediumgrey
import ui.form.LabeledCheckbox
import ui.form.SteadilyQuoteEstimate

@Composable
fun SteadilyQuoteScreen(viewModel: PropertyEstimateViewModel) {
    val showSteadilyQuote = viewModel.showSteadilyQuote
    val personalEstimateChecked = viewModel.personalEstimateCheckBoxSelected
    val personalEstimate = viewModel.personalEstimate

    // The constant key runs the load once while the screen stays in composition, not on every
    // recomposition. The call sits before the early return, so it starts even while the offer is
    // hidden.
    LaunchedEffect("Get steadily quote") {
        viewModel.loadSteadilyQuote()
    }
    if (!showSteadilyQuote) return
    Text(
        text =
            "We’ve partnered with Steadily – America’s best-rated landlord insurance.\n" +
                "See how much you could save with a personalized estimate.",
        style = mediumgrey,
    )
    LabeledCheckbox(
        text = "Yes, please email me a personalized estimate.",
        checked = personalEstimateChecked,
        onCheckedChange = { viewModel.setPersonalEstimateCheckBox(it) },
    )
    // The estimate is shown whenever it is loaded, whatever the checkbox state.
    if (personalEstimate != null) {
        SteadilyQuoteEstimate(estimate = personalEstimate.toInt())
    }
}
