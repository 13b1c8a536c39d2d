package prirelor.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.Condition
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.SuggestedLineItem
import kotlin.jvm.internal.Lambda
import app.onboarding.PrireLorViewModel

/**
 * Body of one condition: spacing above and below a ConditionEntry wired to this condition and its
 * index.
 */
internal class ConditionItem(
    private val condition: Condition,
    private val splits: State<List<SuggestedLineItem>>,
    private val showError: MutableState<Boolean>,
    private val viewModel: PrireLorViewModel,
    private val index: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Re-runs only when the changed bits flag a change or the composer cannot skip; otherwise
        // the earlier output stays.
        if (changed and 0xb != 2 || !composer.skipping) {

            if (isTraceInProgress())
                traceEventStart(
                    1461429445,
                    changed,
                    -1,
                    "com.example.rentalapp.UI.view.form.cynoLix.bankSettings.bankRules.CreatePrireLor.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CreatePrireLor.kt:354)"
                )
            Spacer(modifier = Modifier.height(24.dp))

            // The second argument is true only when getPayeeList(splits) has more than one entry.
            // Removal uses the condition value, while updates use index, so index has to match the
            // condition's position.
            ConditionEntry(
                condition,
                getPayeeList(splits).size > 1,
                ConditionRemoveAction(viewModel, condition),
                showError.testBiased(),
                ConditionUpdater(viewModel, index)
            )

            Spacer(modifier = Modifier.height(24.dp))

            if (isTraceInProgress())
                traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
