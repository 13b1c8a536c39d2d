/*
 * Builds the screen for creating or editing a bank rule. It collects the view model's flows into
 * Compose state, keeps the rule name, the current error and the sheet-open flag locally, and
 * passes all of it to CreateBankRuleScaffoldContent. Side effects load categories, load an
 * existing rule once accounts arrive, pop back when saving starts, surface errors as popups and
 * scroll the list after a condition or split is added.
 */
package bankrule.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import app.onboarding.BankRuleViewModel
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleDto
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import sheet.ModalSheet
import theme.AppTheme
import ui.network.errors.NetworkErrors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateBankRule(
    navController: NavController,
    dto: BankRuleDto? = null,
    viewModel: BankRuleViewModel = koinViewModel()
) {
    val properties by viewModel.properties.collectAsState(emptyList())
    val categories by viewModel.categoryOptions.collectAsState(emptyList())
    val allBankAccounts by viewModel.allBankAccounts.collectAsState(emptyList())
    val bankAccounts by viewModel.selectedBankAccounts.collectAsState(emptyList())
    val conditions by viewModel.categoriesFlow.collectAsState()
    val isSaving by viewModel.isSaving.collectAsState()
    val isLoading by viewModel.isLoadingFlow.collectAsState()
    val splits by viewModel.splitsFlow.collectAsState(emptyList())
    val canDoSaveCheck by viewModel.canSave.collectAsState(false)
    val canSplit by viewModel.splitsBalanced.collectAsState(false)
    val transactionType by viewModel.transactionType.collectAsState()

    // The name is seeded from dto only on first composition, because remember has no key, so a
    // later dto does not reset it.
    var name by remember { mutableStateOf(dto?.name ?: "") }
    var error by remember { mutableStateOf<Throwable?>(null) }
    var sheetOpen by remember { mutableStateOf(false) }
    val modalSheetState = ModalSheet.rememberState()
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // This re-runs whenever dto or the account list changes, and it skips loading while the list
    // is empty, since the rule is loaded against those accounts.
    LaunchedEffect(dto, allBankAccounts) {
        if (dto != null && allBankAccounts.isNotEmpty()) {
            viewModel.loadBankRule(dto, allBankAccounts)
        }
    }

    // The screen pops back as soon as isSaving turns true, not when saving completes.
    LaunchedEffect(isSaving) {
        if (isSaving) {
            navController.popBackStack()
        }
    }

    // Copying the error to a local val lets it smart-cast to non-null, and dismissing the popup
    // clears it.
    val currentError = error
    if (currentError != null) {
        NetworkErrors.showErrorPopup(currentError) {
            error = null
        }
    }

    LaunchedEffect(Unit) {
        viewModel.loadCategories()
    }

    // The constant key starts one collector for the composition's lifetime, and each emitted
    // Throwable replaces the error being shown.
    LaunchedEffect(null) {
        viewModel.errors.collect {
            error = it
        }
    }

    // Non-dismissable dialog while the view model is busy
    if (isLoading) {
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            Box(Modifier.size(100.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }

    LaunchedEffect(Unit) {
        // Only a true emission scrolls; false and null are ignored.
        viewModel.splitAdded.collect { created ->
            if (created == true) {
                // Launching the animation separately keeps this collector free to receive the next
                // emission while scrolling runs.
                coroutineScope.launch {
                    // For example, 2 conditions and 1 split give a target index of 2 + 5 + 1 = 8.
                    listState.animateScrollToItem(conditions.size + 5 + splits.size)
                }
            }
        }
    }

    LaunchedEffect(Unit) {
        viewModel.conditionAdded.collect { created ->
            if (created == true) {
                coroutineScope.launch {
                    // The target index equals the condition count, so 3 conditions scroll to index
                    // 3.
                    listState.animateScrollToItem(conditions.size)
                }
            }
        }
    }

    AppTheme {
        // The name and sheetOpen state stay here and are changed only through the passed
        // callbacks.
        CreateBankRuleScaffoldContent(
            modalSheetState = modalSheetState,
            dto = dto,
            navController = navController,
            viewModel = viewModel,
            name = name,
            onNameChange = { name = it },
            transactionType = transactionType,
            categories = categories,
            canDoSaveCheck = canDoSaveCheck,
            canSplit = canSplit,
            sheetOpen = sheetOpen,
            setSheetOpen = { sheetOpen = it },
            properties = properties,
            splits = splits,
            allBankAccounts = allBankAccounts,
            conditions = conditions,
            bankAccounts = bankAccounts,
            listState = listState
        )
    }
}
