/*
 * Renders the create-property form from an AddressViewModel: an address entry, a yes/no multi-unit
 * question and, for multi-unit properties, an editable list of unit names. The unit-name list
 * comes from the view model's addressLines flow, and every edit, removal or addition goes back
 * through view model calls, so the composable keeps no copy of the list. The limit flows are
 * collected with a default of 1 until they emit. Tapping the add button at the limit sets a
 * remembered flag that shows an upgrade popup, and dismissing the popup clears it.
 */
package ui.createproperty

import android.widget.Toast
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import ui.form.AddressEntry
import ui.form.FeatureBlockedPopup
import ui.form.FeatureBlockedPopupState
import ui.form.FormEntry
import layout.FormSection
import app.ui.form.RadioOption
import options.OptionLayout
import ui.theme.RemoveIconColor
import app.landlord.ui.AppUtils
import app.landlord.ui.AddressViewModel
import com.valsaria.landlordstudio.R

@Composable
fun CreatePropertyForm(
    viewModel: AddressViewModel
){
    val canEdit = viewModel.canEdit
    val unitNamesState = viewModel.addressLines.collectAsState()
    val allowMulti = viewModel.allowMultiUnit
    //  Focus manager for keyboard control
    val focusManager = LocalFocusManager.current
    val yesNoOptions = listOf("Yes", "No")
    // Remembered across recompositions; only the add button at the limit sets it, and only the
    // popup's dismiss callback clears it.
    val showUpgradeDialog = remember { mutableStateOf(false) }
    val propertyLimitState = viewModel.propertyLimitFlow.collectAsState(initial = 1)
    val unitLimitState = viewModel.maxUnitsFlow.collectAsState(initial = 1)
    val appContext = LocalContext.current
    //  Property address
    AddressEntry(viewModel = viewModel, label = "Property Address*", focusManager = focusManager)
    // Upgrade Dialog
    if (showUpgradeDialog.value) {
        FeatureBlockedPopup(
            state = FeatureBlockedPopupState(
                image = painterResource(R.drawable.limit_bg_plain),
                title = { isTrial -> if (isTrial) "Try PRO free for 14 days" else "Upgrade plan" },
                description = { isTrial ->
                    buildAnnotatedString {
                        append("You currently have used all ")
                        withStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Bold,
                            )
                        ) {
                            // A null limit gives the phrase "the units", while a limit of 5 gives
                            // "all 5 units", in bold.
                            append("${unitLimitState.value ?: "the"} units ")
                        }
                        append("on your subscription. ")
                        if (isTrial) {
                            // The bank-feeds phrase is added only when
                            // AppUtils.isBankFeedsAvailable() returns true.
                            append("Start a free PRO trial and get access to more units and additional accounting tools${if (AppUtils.isBankFeedsAvailable()) " like bank feeds" else ""}.")
                        } else {
                            append("To add more units please upgrade your subscription.")
                        }
                    }
                }
            ),
            onTrialSubscribed = { msg -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show() },
            onDismissRequest = { showUpgradeDialog.value = false }
        )
    }

    //  Multi-Unit/HMO Radio Option Selection
    when {
        // The multi-unit question shows when either canEdit or allowMultiUnit is true; otherwise
        // nothing is drawn here.
        canEdit || allowMulti-> OptionLayout(
            title = "Is this property a multi-unit or HMO?",
            selectedOptionIndex = if (viewModel.selectedIsMultiUnit) {
                // No answer is preselected until selectedIsMultiUnit is true; after that, true
                // maps to index 0 ("Yes") and false to index 1 ("No").
                if (viewModel.isMultiUnit) yesNoOptions.indexOf("Yes") else yesNoOptions.indexOf("No")
            } else null,
            options = yesNoOptions.mapIndexed { index, option -> RadioOption(index, option) },
            onSelectionChanged = { selectedOption ->
                focusManager.clearFocus(true) // Hide the keyboard
                viewModel.setMultiUnitMode(yesNoOptions[selectedOption.id].let { if (it == "Yes") true else false })
            }
        )
    }

    //  Unit names for multi-unit properties
    when {
        // The unit-name section depends only on isMultiUnit, not on whether the question has been
        // answered.
        viewModel.isMultiUnit-> {
            FormSection {
                FormEntry(ComposableSingletons.unitNamesLambda) {
                    unitNamesState.value.forEachIndexed { index, unitName ->
                        Row {
                            OutlinedTextField(
                                value = unitName,
                                onValueChange = { viewModel.updateAddressLine(index, it) },
                                modifier = Modifier.weight(1f),
                                placeholder = ComposableSingletons.addressLambda
                            )
                            // The remove button appears only when there are two or more names, so
                            // the UI cannot remove the last remaining name.
                            if (unitNamesState.value.size > 1) {
                                IconButton(
                                    onClick = { viewModel.removeAddressLine(index) },
                                    colors = IconButtonDefaults.iconButtonColors(contentColor = RemoveIconColor),
                                    content = ComposableSingletons.iconLambda
                                )
                            }
                        }
                        // Spacers go only between rows: with three names, one follows index 0 and
                        // one follows index 1, but none follows index 2.
                        if (unitNamesState.value.size - 1 > index) {
                            Spacer(Modifier.height(8.dp))
                        }
                    }
                    // The add button is hidden at ten names, whatever the subscription limit is.
                    if (unitNamesState.value.size < 10) {
                        TextButton(
                            onClick = {
                                // At the unit limit, offer an upgrade instead of adding a unit
                                if (propertyLimitState.value != null && unitNamesState.value.size >= (propertyLimitState.value ?: 0)) {
                                    showUpgradeDialog.value = true
                                } else {
                                    // Below the limit, or while the limit is null, the tap goes to
                                    // checkAddressLines. For example, with a limit of 3, a list of
                                    // two names reaches this call, while a list of three opens the
                                    // dialog. Before the flow emits, the initial value of 1 means
                                    // any non-empty list opens the dialog.
                                    viewModel.checkAddressLines()
                                }
                            },
                            content = ComposableSingletons.addButtonLambda
                        )
                    }
                }
            }
        }
    }
}
