/*
 * Row content that draws a one-line title for a split line in the rule form. It numbers splits
 * from one and uses the error color only when the item fails isValidSplit while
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
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.SuggestedLineItem
import kotlin.jvm.internal.Lambda
import o0.q0_2

internal class SplitTitle(private val index: Int, private val item: SuggestedLineItem, private val showError: MutableState<Boolean>) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(
        rowScope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        var changed1 = changed
        // When the caller left the rowScope bits empty, the composer is asked whether rowScope
        // changed and the result is merged into changed1 before the skip test.
        if (changed1 and 14 == 0) {
            changed1 = changed1 or
                    if (composer.changed(rowScope)) 4
                    else 2
        }
        if (changed1 and 91 != 18 || !composer.skipping) {

            if (isTraceInProgress())
                traceEventStart(
                    1266586374,
                    changed1,
                    -1,
                    "com.example.rentalapp.UI.view.form.cynoLix.bankSettings.bankRules.CreateBankRule.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CreateBankRule.kt:397)"
                )
            // Index 2 with a valid split gives Split 3 followed by item.action.toString() in
            // parentheses; an invalid split shows only Split 3, so the action stays hidden until
            // the split validates.
            Text(
                text = "Split ${index + 1}${
                    if (item.isValidSplit()) " (${item.action.toString()})"
                    else ""
                }",
                modifier = with(rowScope) { Modifier.weight(1f) },
                color = if (!item.isValidSplit() && showError.testBiased())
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
