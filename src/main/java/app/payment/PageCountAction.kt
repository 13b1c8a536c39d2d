/*
 * Writes the current count, read through readCount when the action fires, as the payments tooltip
 * step.
 */
package app.payment

import androidx.compose.runtime.p1_2
import app.onboarding.TooltipsViewModel

internal class PageCountAction(
    private val tooltipsViewModel: TooltipsViewModel,
    private val count: p1_2<Int?>,
) : Function0<Unit> {

    override operator fun invoke() {
        tooltipsViewModel.setPaymentsTooltipStep(readCount(count))
    }
}
