/*
 * Wraps the item list, selection callback and current housing type in a HousingTypeFormEntry,
 * passes it through c_2.b with the composer, and hands the result to FormEntry.formEntry together
 * with the text from getPropertyCountText; animatedVisibilityScope and i are never read.
 */
package app.onboarding

import app.ui.form.FormIconItem
import app.ui.form.UnitRange
import androidx.compose.runtime.Composer
import r.e_2
import ui.form.FormEntry
import e0.c_2

class AnimatedHousingTypeContent(
    private val list: List<FormIconItem>,
    private val onSelected: (UnitRange) -> Unit,
    private val housingType: UnitRange?
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(animatedVisibilityScope: e_2, composable: Composer, i: Int) {
        FormEntry.formEntry(
            OnboardingNavLambdas.instance.getPropertyCountText(),
            null,
            c_2.b(composable, 233813644, true, HousingTypeFormEntry(list, onSelected, housingType)),
            composable,
            390,
            2
        )
    }
}
