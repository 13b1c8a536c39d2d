/*
 * Composable body that fills the property-or-organization selection entry. It builds tab items
 * from categoriesList and reads the property list from the AppData singleton, then passes colors
 * and an icon to the entry. Choosing or clearing a property adds or removes that property's id as
 * a view-model filter. The enable and disable callbacks switch the view model's filter flag.
 */
package reminder

import K.f1_2
import L.d_2
import P.M_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.p1_2
import data.AppData
import o0.q0_2
import ui.theme.ColorTokens
import ui.form.PropertySelectionEntries
import x.h_2

internal class FormEntryContent(
    private val categoriesList: p1_2<List<String>>,
    private val isPropertySelected: p1_2<Boolean>,
    private val viewModel: app.onboarding.RemindersViewModel
) : Function3<h_2, k_2, Int, Unit> {
    override fun invoke(formEntry: h_2, composer: k_2, bitFlags: Int) {
        // The body runs unless bitFlags and 81 equals 16 while composer.i() is true; otherwise
        // only composer.J() is called.
        if ((bitFlags and 81) != 16 || !composer.i()) {
            if (n_2.G()) {
                n_2.S(-564751875, bitFlags, -1, "com.example.app.UI.view.reminder.RemindersListPage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RemindersListPage.kt:363)")
            }

            // The tabs and the isPropertySelected value are read on every run of this body, so the
            // entry follows the latest state values.
            val tabs = getTabItems(categoriesList)
            // The properties come from the global AppData instance, not from the view model.
            val properties = AppData.getInstance().properties
            // Only a few color slots get values: the field background and placeholder text from
            // ColorTokens, and three slots from q0_2.b.g(); every other slot is passed as 0L.
            val colors = f1_2.a.j(
                0L,
                0L,
                ColorTokens.fieldBackground(),
                0L,
                0L,
                q0_2.b.g(),
                q0_2.b.g(),
                q0_2.b.g(),
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                ColorTokens.placeholderText(),
                0L,
                composer,
                14352768,
                805306368,
                48,
                1572635
            )
            val icon = M_2.a(d_2.a.a())

            // The handler objects are created anew on every run of this body rather than cached in
            // the composer.
            PropertySelectionEntries.PropertyOrOrgSelectionEntry(
                null,
                PropertySelectHandler(viewModel),
                PropertySelectClearHandler(viewModel),
                tabs,
                properties,
                "",
                EnableFilterAction(viewModel),
                DisableFilterAction(viewModel),
                getIsPropertySelected(isPropertySelected),
                true,
                false,
                colors,
                icon,
                true,
                false,
                false,
                null,
                null,
                composer,
                805539840,
                3072,
                246785
            )
            if (n_2.G()) {
                n_2.R()
            }
            return
        }
        composer.J()
    }
}
