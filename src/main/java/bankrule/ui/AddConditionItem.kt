/*
 * Lazy-list item content for the add-condition control. It passes z_2.c an AddConditionAction
 * bound to the view model, so activating the control calls addEmptyCondition, along with the
 * shared CreateBankRuleSingletons.addConditionContent as its content.
 */
package bankrule.ui

import V.z_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda
import app.onboarding.BankRuleViewModel

internal class AddConditionItem(private val viewModel: BankRuleViewModel) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // The body runs unless the composer is skipping and the masked flags show nothing changed;
        // in that case skipToGroupEnd moves past this group's stored content.
        if (changed and 0x51 != 0x10 || !composer.skipping) {

            // The start and end trace calls are paired under the same isTraceInProgress check.
            if (isTraceInProgress())
                traceEventStart(
                    1365391044,
                    changed,
                    -1,
                    "com.example.rentalapp.UI.view.form.cynoLix.bankSettings.bankRules.CreateBankRule.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CreateBankRule.kt:373)"
                )
            z_2.c(
                AddConditionAction(viewModel),
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                CreateBankRuleSingletons.addConditionContent,
                composer,
                805306368,
                510
            )

            if (isTraceInProgress())
                traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
