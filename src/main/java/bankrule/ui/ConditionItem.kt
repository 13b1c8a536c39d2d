package bankrule.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.Condition
import app.onboarding.BankRuleViewModel

/**
 * Body of one condition: spacing above and below a ConditionEntry wired to this condition and its
 * index.
 */
@Composable
internal fun ConditionItem(
    condition: Condition,
    conditions: List<Condition>,
    showError: Boolean,
    viewModel: BankRuleViewModel,
    index: Int,
) {
            Spacer(modifier = Modifier.height(24.dp))

            // The delete button shows only while there is more than one condition. Removal uses
            // the condition value, while updates use index, so index has to match the
            // condition's position.
            ConditionEntry(
                condition,
                conditions.size > 1,
                ConditionRemoveAction(viewModel, condition),
                showError,
                ConditionUpdater(viewModel, index)
            )

            Spacer(modifier = Modifier.height(24.dp))
}
