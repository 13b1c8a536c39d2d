/*
 * Row content that draws a one-line title for a condition in the rule form. The label number is
 * index plus one, and the title turns to the error color only for an invalid condition while
 * showError.testBiased() is true.
 */
package bankrule.ui

import T0.t_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.Condition
import kotlin.jvm.internal.Lambda
import o0.q0_2

internal class ConditionTitle(private val index: Int, private val condition: Condition, private val showError: MutableState<Boolean>) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(
        rowScope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        var changed1 = changed
        // When the caller left the rowScope bits empty, the composer is asked whether rowScope
        // changed and the answer is merged into changed1, so the skip test below can use it.
        if (changed1 and 14 == 0) {
            changed1 = changed1 or
                    if (composer.changed(rowScope)) 4
                    else 2
        }
        if (changed1 and 91 != 18 || !composer.skipping) {

            if (isTraceInProgress())
                traceEventStart(
                    786637118,
                    changed1,
                    -1,
                    "com.example.rentalapp.UI.view.form.cynoLix.bankSettings.bankRules.CreateBankRule.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CreateBankRule.kt:342)"
                )
            // Index 0 with a valid condition gives Condition 1 followed by condition.toString() in
            // parentheses; an invalid one gives just Condition 1. Weight 1f lets the title take
            // the row's remaining width.
            Text(
                text = "Condition ${index + 1}${
                    if (condition.isValidCondition()) " (${condition.toString()})"
                    else ""
                }",
                modifier = with(rowScope) { Modifier.weight(1f) },
                color = if (!condition.isValidCondition() && showError.testBiased())
                    MaterialTheme.colors.error else q0_2.b.h(),
                overflow = t_2.a.b(),
                maxLines = 1,
            )

            if (isTraceInProgress())
                traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
