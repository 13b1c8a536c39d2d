/*
 * Builds the create-or-edit bank rule screen as a Scaffold with a top bar and a scrolling list
 * whose rows come from bankRuleItems. The top bar's title depends on whether dto is null, its back
 * button pops the navigation stack, and its check button either calls viewModel.saveBankRule or
 * turns on showErrors. showErrors is the only state held here, and it is passed down to every
 * condition and split row. Edits never change the lists here: rows call the view model through
 * AddConditionAction, RemoveSplitAction, SplitUpdater and addSplitLine, and the new lists come
 * back through the parameters. Row positions are fixed by the order in bankRuleItems, and
 * CreateBankRule computes scroll targets from conditions.size and splits.size, so adding or
 * reordering rows moves where those scrolls land.
 */
package bankrule.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope

import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircleOutline
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.style.TextOverflow
import com.valsaria.landlordstudio.data.model.Property
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.Condition
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.SuggestedLineItem
import com.valsaria.landlordstudio.data.model.transactionCategories.TransactionCategoryResponse
import androidx.compose.material.MaterialTheme
import java.util.Locale
import ui.theme.ColorTokens
import ui.typography.AppTypography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleDto
import app.onboarding.BankRuleViewModel

/**
 * Screen for creating or editing a bank rule. All state holders are passed in and handed unchanged
 * to bankRuleItems, so the caller owns and keeps every value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CreateBankRuleScaffoldContent(
       modalSheetState: SheetState,
       dto : BankRuleDto?,
       navController: NavController,
       viewModel: BankRuleViewModel,
       name: String,
       onNameChange: (String) -> Unit,
       transactionType: TransactionType,
       categories: List<TransactionCategoryResponse>,
       canDoSaveCheck: Boolean,
       canSplit: Boolean,
       sheetOpen: Boolean,
       setSheetOpen: (Boolean) -> Unit,
       properties: List<Property>,
       splits: List<SuggestedLineItem>,
       allBankAccounts: List<BankAccountDto>,
       conditions: List<Condition>,
       bankAccounts: List<BankAccountDto>,
       listState: LazyListState,
       ) {
       // Errors of every entry are shown once saving was tried with an invalid form.
       var showErrors by remember { mutableStateOf(false) }
       // The Scaffold's paddingValues go onto the Box below, which keeps the list's first row out
       // from under the top bar.
       Scaffold(modifier = Modifier
              .fillMaxSize(), topBar = {
              TopAppBar(title = {
                     Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                     ) {
                            // This row takes 90% of the bar's width, so the rest of the bar stays
                            // empty at the end.
                            Row(
                                   modifier = Modifier
                                          .fillMaxHeight()
                                          .fillMaxWidth(0.9f),
                                   verticalAlignment = Alignment.CenterVertically,
                            ) {
                                   // The fixed 24dp gap sits between the navigation icon and the
                                   // title text.
                                   Spacer(modifier = Modifier.width(24.dp))
                                   // A null dto means a new rule is being made. Any non-null dto
                                   // means an existing rule is being updated.
                                   if(dto == null){
                                          Text("Create Bank Rule")
                                   }
                                   else{
                                          Text("Update Bank Rule")
                                   }

                            }
                     }
              }, navigationIcon = {
                     IconButton(onClick = { navController.popBackStack() }) {
                            // Back only pops the stack and passes nothing to the view model, so a
                            // typed name or any unsaved edit is dropped.
                            Icon(Icons.Default.ChevronLeft, "Back")
                     }
              }, actions = {
                     IconButton(onClick = {
                            // Saving needs balanced splits, a non-empty name and valid entries.
                            // Otherwise errors are shown instead of saving.
                            if (canSplit && name.isNotEmpty() && canDoSaveCheck) {
                                   // dto?.id is null exactly when a new rule is created.
                                   viewModel.saveBankRule(name, bankAccounts, conditions, splits, transactionType, dto?.id)
                            } else {
                                   // Nothing in this function sets showErrors back to false. Once
                                   // a save attempt fails, invalid rows stay marked until this
                                   // composable leaves composition and the remembered value
                                   // resets, even after the fields are fixed.
                                   showErrors = true
                            }
                     }) {
                            // The content description reads "Add" for both a new rule and an
                            // update.
                            Icon(Icons.Default.CheckCircleOutline, "Add")
                     }
              })
       }, backgroundColor = Color.White, content = { paddingValues: PaddingValues ->
              Box(modifier = Modifier
                     .fillMaxSize()
                     .padding(paddingValues)) {
                     // The caller passes in listState, so the scroll position lives outside this
                     // composable.
                     LazyColumn(state = listState) {
                            // The lambda passed to LazyColumn runs again whenever these arguments
                            // change, so rows rebuild from the current lists and the current
                            // showErrors.
                            bankRuleItems(
                                   viewModel = viewModel,
                                   name = name,
                                   onNameChange = onNameChange,
                                   transactionType = transactionType,
                                   categories = categories,
                                   canSplit = canSplit,
                                   showErrors = showErrors,
                                   properties = properties,
                                   splits = splits,
                                   allBankAccounts = allBankAccounts,
                                   conditions = conditions,
                                   bankAccounts = bankAccounts,
                            )
                     }
              }
       })
}

/**
 * The rule form's rows: details, one section per condition, "+ Add condition", the "Assign to"
 * header, one section per split and "+ Add split".
 */
internal fun LazyListScope.bankRuleItems(
       viewModel: BankRuleViewModel,
       name: String,
       onNameChange: (String) -> Unit,
       transactionType: TransactionType,
       categories: List<TransactionCategoryResponse>,
       canSplit: Boolean,
       showErrors: Boolean,
       properties: List<Property>,
       splits: List<SuggestedLineItem>,
       allBankAccounts: List<BankAccountDto>,
       conditions: List<Condition>,
       bankAccounts: List<BankAccountDto>,
) {
       item {
              // Row 0 holds the rule's details. name and onNameChange are passed through, so the
              // typed name stays in the caller's state rather than in this row.
              BankRuleFormItem(canSplit, showErrors, allBankAccounts, bankAccounts, viewModel, name, onNameChange, transactionType)
       }
       // itemsIndexed without a key identifies rows by position. Removing a condition shifts every
       // later condition up by one index, and any state remembered inside those rows stays with
       // the position, not with the condition.
       itemsIndexed(conditions) { index, condition ->
              TitleWithHidingEntries(title = {
                     // index is zero-based, so index 0 reads "Condition 1".
                     Text(
                            text = "Condition ${index + 1}${
                                   if (condition.isValidCondition()) " (${condition.toString()})"
                                   else ""
                            }",
                            modifier = Modifier.weight(1f),
                            color = if (!condition.isValidCondition() && showErrors)
                                   MaterialTheme.colors.error else Color.Unspecified,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                     )
              }) {
                     // ConditionItem gets the whole list and this zero-based index, the same index
                     // the title shows plus one.
                     ConditionItem(condition, conditions, showErrors, viewModel, index)
              }
       }
       item {
              // AddConditionAction(viewModel) is evaluated each time this row composes, and its
              // result becomes the click handler.
              TextButton(onClick = AddConditionAction(viewModel)) { Text("+ Add condition") }
       }
       item {
              // This header sits at list index conditions.size + 2, after the details row, the
              // condition rows and the add button. With two conditions, it is at index 4.
              Column(modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp).fillMaxWidth()) {
                     Spacer(modifier = Modifier.height(8.dp))
                     // Locale.ROOT keeps the uppercase result the same whatever the device
                     // language is.
                     androidx.compose.material3.Text(
                            "Assign to".uppercase(Locale.ROOT),
                            color = ColorTokens.sectionHeader(),
                            style = AppTypography.sectionHeader()
                     )
              }
       }
       // Split rows start at index conditions.size + 3 and are also keyed by position. Split's
       // remembered focus flags therefore stay with a slot. Deleting split 1 of 3 hands the old
       // second split's content to slot 0, which keeps slot 0's touched state.
       itemsIndexed(splits) { index, split ->
              TitleWithHidingEntries(title = {
                     Text(
                            text = "Split ${index + 1}",
                            modifier = Modifier.weight(1f),
                            color = if (!split.isValidSplit && showErrors) MaterialTheme.colors.error else Color.Unspecified,
                            maxLines = 1,
                     )
              }) {
                     // isVisible is true only when there are two or more splits, so the Delete
                     // button is hidden on a lone split and this row cannot remove the last one.
                     // SplitUpdater is built from the position index, so an edit reaches whichever
                     // split sits at that index when the view model applies it.
                     Split(
                            split = split,
                            properties = properties,
                            categories = categories,
                            deleteSplit = RemoveSplitAction(viewModel, split),
                            isVisible = splits.size > 1,
                            showErrors = showErrors,
                            updateSplit = SplitUpdater(viewModel, index)
                     )
              }
       }
       item {
              // The new split line is created with the rule's current transactionType, read when
              // the button is clicked.
              TextButton(onClick = { viewModel.addSplitLine(transactionType) }) { Text("+ Add split") }
       }
}
