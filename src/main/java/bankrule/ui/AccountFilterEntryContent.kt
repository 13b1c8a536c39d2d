/*
 * Supplies the account filter as a composable lambda that takes a scope value, the composer and
 * change flags. On each run it reads both account lists from their states and passes them to
 * MultiSelectDropDownMenu, using AccountLabelFormatter for labels. Each select or deselect goes
 * straight to the matching view model method.
 */
package bankrule.ui

import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.onboarding.BankRuleViewModel
import ui.form.MultiSelectDropDownMenu
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import x.h_2

// FUNCTION AccountFilterEntryContent
// Responsibility: Render the account filter dropdown content.
internal class AccountFilterEntryContent(
    private val allAccounts: State<List<BankAccountDto>>,
    private val selectedAccounts: State<List<BankAccountDto>>,
    private val viewModel: BankRuleViewModel
) :  Function3 <h_2,Composer,Int,Unit>{
    override fun invoke(p1: h_2, p2: Composer, p3: Int) {
        // The body runs unless the change flags equal 16 under mask 0x51 and the composer allows
        // skipping; in that case skipToGroupEnd keeps the earlier output.
        if ((p3 and 0x51) != 16 || !p2.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1500524692, p3, -1, "com.valsaria.landlordstudio.UI.view.form.cynoLix.bankSettings.bankRules.CreateBankRule.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CreateBankRule.kt:254)")
            }
            // Reading .value here ties this lambda to both states, so a change in either list
            // recomposes the menu.
            MultiSelectDropDownMenu(
                this.allAccounts.value, this.selectedAccounts.value, {viewModel.selectBankAccount(it)},
                {viewModel.deselectBankAccount(it)}, AccountLabelFormatter, t_2.h(Modifier, 0.0f, 1, null),
                "All accounts", false, null, `ComposableSingletons$CreateBankRuleKt`.INSTANCE.getLambda33(),
                null, `ComposableSingletons$CreateBankRuleKt`.INSTANCE.getLambda34(),
                null, false, null, null, null, false, 1, null, null, p2, 807100488, 100663344,
                0, 1832320
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else p2.skipToGroupEnd()
    }

}
