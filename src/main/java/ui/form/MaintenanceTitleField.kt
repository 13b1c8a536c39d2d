/*
 * Emits the request's title text field through TextEntryByText, bound to viewModel.title, with a
 * callback that writes edits back through updateTitle. Its colours come from ColorTokens and the
 * q0_2.b values, its text style from FormStyles, and two flags from the view model's title and
 * submission state.
 */
package ui.form

import K.f1_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import app.formui.TextEntryByText
import app.onboarding.MaintenanceRequestEditViewModel
import o0.q0_2
import ui.theme.ColorTokens
import ui.typography.FormStyles

internal class MaintenanceTitleField(private val viewModel: MaintenanceRequestEditViewModel) :
    Function3<r.e_2, k_2, Int, Unit> {
    override fun invoke(
        same: r.e_2,
        composer: k_2,
        changed: Int
    ) {
        if (n_2.G()) {
            n_2.S(
                -1194047399,
                changed,
                -1,
                "com.valsaria.landlordstudio.UI.view.form.SingleMaintenanceRequest.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SingleMaintenanceRequest.kt:351)"
            )
        }
        val title = viewModel.title
        val defaults = f1_2.a
        val fieldColor = ColorTokens.fieldColor()
        val colorValues = q0_2.b
        // g() is read three times to fill three colour slots, and secondaryColor() fills one more
        // slot further along.
        val baseColor = colorValues.g()
        val baseColor1 = colorValues.g()
        // Text field colours: only the listed slots are set, 0L keeps the default
        val colors = defaults.j(
            0L, 0L, fieldColor, 0L, 0L, baseColor, colorValues.g(), baseColor1,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            ColorTokens.secondaryColor(), 0L,
            composer, 14352768, 805306368, 48, 1572635
        )
        val textStyle = FormStyles.fieldTextStyle()
        // required is true while the title is not filled, and showErrors follows isSubmitted();
        // both are passed by position, with their meaning set by TextEntryByText.
        val required = !viewModel.isTitleFilled()
        val showErrors = viewModel.isSubmitted()
        // The `!!` in the callback makes a null argument throw a NullPointerException instead of
        // reaching updateTitle.
        TextEntryByText(
            null, null, null,
            { viewModel.updateTitle(it!!) },
            title,
            null, null, 0, null, false,
            required,
            showErrors,
            Int.MAX_VALUE,
            "Title",
            null, null,
            textStyle,
            null, null,
            colors,
            null, false, false, null, null, null,
            composer, 6, 14159232, 0, 66372582
        )
        if (n_2.G()) {
            n_2.R()
        }
    }
}
