/*
 * Builds three nested composable lambdas and passes them, with the scroll behavior, to o_2.b. The
 * first is a title, the second is an action that calls navController.X(), and the third is a save
 * action. The title text depends only on whether dto is null. The save action reads the rule name,
 * both flags, accounts, payees, splits and transaction type from their states when it is clicked,
 * so it uses their latest values. It either calls saveBankRule or sets showErrors.
 */
package bankrule.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.m_2
import app.onboarding.BankRuleViewModel
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleDto
import K.i0_2
import V.i2_2
import V.o_2
import V.w2_2
import x.M_2

// FUNCTION CreateRuleScaffoldContent
// Responsibility: Render the top app bar for creating or editing a bank rule.
internal class CreateRuleScaffoldContent(
    private val scrollBehavior: w2_2,
    private val dto: BankRuleDto?,
    private val navController: m_2,
    private val viewModel: BankRuleViewModel,
    private val visibleFlag: State<Boolean>,
    private val ruleName: MutableState<String>,
    private val enabledFlag: State<Boolean>,
    private val showErrors: MutableState<Boolean>,
    private val rules: State<List<BankAccountDto>>,
    private val payees: State<List<BankRuleListItem>>,
    private val splits: State<List<BankRuleListItem>>,
    private val transactionType: State<TransactionType>
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The body runs unless the change flags equal 2 under mask 0x0b and the composer allows
        // skipping; otherwise the earlier output is kept.
        if ((p2 and 0x0b) != 0x02 || !p1.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-207914822, p2, -1, "com.valsaria.landlordstudio.UI.view.form.cynoLix.bankSettings.bankRules.CreateBankRule.<anonymous>.<anonymous> (CreateBankRule.kt:175)")
            }
            o_2.b(
                composableLambda(p1, 2070932147, true) { compose2: Composer, i2: Int ->
                    if ((i2 and 0x0b) != 0x02 || !compose2.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(2070932147, i2, -1, "com.valsaria.landlordstudio.UI.view.form.cynoLix.bankSettings.bankRules.CreateBankRule.<anonymous>.<anonymous>.<anonymous> (CreateBankRule.kt:177)")
                        }
                        // A null dto shows "Create rule"; any non-null dto shows "Edit rule".
                        i2_2.b(if (dto == null) "Create rule" else "Edit rule", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, compose2, 0, 0, 0x01fffe)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else compose2.skipToGroupEnd()
                }, null, composableLambda(p1, 2097077941, true) { compose2: Composer, i2: Int ->
            if ((i2 and 0x0b) != 0x02 || !compose2.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(2097077941, i2, -1, "com.valsaria.landlordstudio.UI.view.form.cynoLix.bankSettings.bankRules.CreateBankRule.<anonymous>.<anonymous>.<anonymous> (CreateBankRule.kt:182)")
                }
                // The click handler only calls navController.X(); it takes no argument and does
                // not touch the view model.
                i0_2.a({ navController.X() }, null, false, null, `ComposableSingletons$CreateBankRuleKt`.INSTANCE.getLambda39(), compose2, 0x6000, 14)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else compose2.skipToGroupEnd()
        }, composableLambda(p1, 1173136478, true) { rowScope: M_2, compose2: Composer, i2: Int ->
            if ((i2 and 0x51) != 16 || !compose2.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(1173136478, i2, -1, "com.valsaria.landlordstudio.UI.view.form.cynoLix.bankSettings.bankRules.CreateBankRule.<anonymous>.<anonymous>.<anonymous> (CreateBankRule.kt:189)")
                }
                i0_2.a(
                    {
                        // A save needs all three checks to pass: visibleFlag is true, the rule
                        // name is not empty, and enabledFlag is true. For example, a name of ""
                        // fails the length check and goes to the else branch, so nothing is saved.
                        if (visibleFlag.value && ruleName.value.length > 0 && enabledFlag.value
                        ) {
                            // dto?.id is null for a new rule and is the edited rule's id
                            // otherwise.
                            viewModel.saveBankRule(
                                ruleName.value, rules.value,
                                payees.value, splits.value, transactionType.value, dto?.id
                            )
                        } else {
                            // A failed attempt only sets showErrors; no other state changes and
                            // nothing is saved.
                            showErrors.value = true
                        }
                    },
                    null,
                    false,
                    null,
                    `ComposableSingletons$CreateBankRuleKt`.INSTANCE.getLambda40(),
                    compose2,
                    0x6000,
                    14
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else compose2.skipToGroupEnd()
        }, null, null, this.scrollBehavior, p1, 3462, 50
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else p1.skipToGroupEnd()
    }

}
