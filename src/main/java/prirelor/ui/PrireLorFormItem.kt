package prirelor.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text as MaterialText
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.SuggestedLineItem
import ui.form.FormEntry
import components.StringRadioGroup
import kotlin.jvm.internal.Lambda
import app.ui.form.RadioOption
import ui.theme.sectionTitleColor
import ui.typography.sectionTitleStyle
import app.onboarding.PrireLorViewModel

/**
 * Lazy-list item for the top of the rule form: intro text, the split total error, the rule detail
 * entries and the transaction type choice. All inputs arrive as State holders and are read while
 * this item composes.
 */
internal class PrireLorFormItem(
    private val splits: State<List<SuggestedLineItem>>,
    private val showTotalError: MutableState<Boolean>,
    private val accountFilter: State<*>,
    private val payees: State<*>,
    private val viewModel: PrireLorViewModel,
    private val searchActive: MutableState<Boolean>,
    private val transactionType: State<TransactionType?>,
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Runs the body unless the changed bits report nothing new and the composer allows
        // skipping; on skip, the previous output is kept.
        if (changed and 0x51 != 0x10 || !composer.skipping) {

            // Trace events are sent only while a trace is recording, and each start is matched by
            // the traceEventEnd after the Column.
            if (isTraceInProgress())
                traceEventStart(
                    -540890291,
                    changed,
                    -1,
                    "com.example.rentalapp.UI.view.form.cynoLix.bankSettings.bankRules.CreatePrireLor.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CreatePrireLor.kt:225)"
                )

            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(24.dp))

                MaterialText(
                    "Setup bank rules to streamline your bookkeeping process by automatically assigning categories to transactions."
                )
                Spacer(modifier = Modifier.height(10.dp))

                val testSplitTotal = getEnabledFlag(splits)
                // This replaceable group wraps the optional error so the slots after it keep their
                // positions whether or not the message is composed. It has to be closed by the
                // endReplaceableGroup below on both paths.
                composer.startReplaceableGroup(9054840)
                // The message appears only when the getEnabledFlag check on splits is false and
                // showTotalError.testBiased() is true.
                if (!testSplitTotal && showTotalError.testBiased()) {
                    MaterialText(
                        text = "The total percentage of your splits must equal 100%",
                        color = MaterialTheme.colors.error
                    )

                    Spacer(modifier = Modifier.height(10.dp))
                }

                composer.endReplaceableGroup()
                HorizontalDivider()
                Spacer(modifier = Modifier.height(10.dp))

                Text(
                    text = "Rule details".uppercase(),
                    color = sectionTitleColor,
                    style = sectionTitleStyle,
                )

                Spacer(modifier = Modifier.height(10.dp))

                FormEntry(
                    CreatePrireLorSingletons.accountEntryTitle,
                    content = AccountPayeeEntry(accountFilter, payees, viewModel)
                )

                Spacer(modifier = Modifier.height(16.dp))

                FormEntry(
                    CreatePrireLorSingletons.descriptionEntryTitle,
                    content = DescriptionEntry(searchActive, showTotalError)
                )

                Spacer(modifier = Modifier.height(30.dp))

                Text(
                    text = "Apply bank rule".uppercase(),
                    color = sectionTitleColor,
                    style = sectionTitleStyle,
                )

                // The radio group below is disabled. indexOf returns -1 when the current type is
                // not in TransactionType.values(), and then no option is checked.
                Spacer(modifier = Modifier.height(30.dp))

                // Each option's id is its position in TransactionType's declaration order
                StringRadioGroup(
                    options = TransactionType.values().toList().mapIndexed { index, type ->
                        RadioOption(
                            id = index,
                            label = type.userFacing,
                        )
                    },
                    enabled = false,
                    checkedId = TransactionType.values().toList().indexOf(getTransactionType(transactionType)),
                    onSelection = TransactionTypeSelectedHandler(viewModel),
                )

                Spacer(modifier = Modifier.height(30.dp))
            }

            if (isTraceInProgress())
                traceEventEnd()
        } else {
            // The skipped path leaves the previously composed form content unchanged.
            composer.skipToGroupEnd()
        }
    }
}
