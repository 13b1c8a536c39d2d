/*
 * Shows a form for a new agreement's start date, optional end date and rent amount, writing each
 * edit straight back into CreateLeaseViewModel and calling next when Continue is pressed. The two
 * date entries limit each other: the start entry's maxDate is the current end date and the end
 * entry's minDate is the current start date, so neither can be picked past the other. A local
 * pickerOpen flag, which FormPage updates through onPickerChange, disables the scaffold content
 * while a picker is shown. Continue depends only on viewModel.isAmountValid; the dates do not gate
 * it.
 */
package app.lease.paymentoptions

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import app.format.LocaleTerms
import app.onboarding.CreateLeaseViewModel
import ui.form.ButtonEntry
import ui.form.DateEntry
import ui.form.currencyTextEntry
import ui.form.scaffoldWithTopBar
import app.formui.FormPage

/**
 * next is called only from the Continue button, and the close button only finishes the activity,
 * so this composable does no other navigation itself.
 */
@Composable
fun CreateLease(viewModel: CreateLeaseViewModel, next: () -> Unit) {
    // The as cast throws ClassCastException if the LocalContext is not an AppCompatActivity, so
    // this screen must be hosted directly in one.
    val activity = LocalContext.current as AppCompatActivity
    // Starts true, so the scaffold content is disabled on first composition until FormPage calls
    // onPickerChange with false.
    var pickerOpen by remember { mutableStateOf(true) }
    // The title and body text join LocaleTerms.getAgreementWord() into fixed English phrases, so
    // the wording follows whatever term that returns.
    scaffoldWithTopBar(
        title = "Create " + LocaleTerms.getAgreementWord(),
        navigationIcon = {
            IconButton(
                onClick = { activity.finish() },
                content = CreateLeaseSingletons.closeIcon,
            )
        },
        contentEnabled = !pickerOpen,
        content = {
                FormPage(
                    title = "Create " + LocaleTerms.getAgreementWord(),
                    onPickerChange = { pickerOpen = it },
                    content = {
                        Text(
                            text = "Enter details of the " + LocaleTerms.getAgreementWord() + ". If you don't have a current " + LocaleTerms.getAgreementWord() + ", enter a start date in the future.",
                        )
                        DateEntry(
                            label = "Start date",
                            selectedDate = viewModel.startDate,
                            minDate = null,
                            maxDate = viewModel.endDate,
                            onDateSelected = { viewModel.startDate = it },
                        )
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                            content = {
                                DateEntry(
                                    label = "End date",
                                    selectedDate = viewModel.endDate,
                                    modifier = Modifier.weight(1f),
                                    minDate = viewModel.startDate,
                                    maxDate = null,
                                    onDateSelected = { viewModel.endDate = it },
                                )
                                // Button to clear the end date, shown only once one is set
                                if (viewModel.endDate != null) {
                                    // Setting endDate to null also removes the start entry's
                                    // maxDate limit on the next recomposition, because that entry
                                    // reads viewModel.endDate.
                                    IconButton(
                                        onClick = { viewModel.endDate = null },
                                        content = CreateLeaseSingletons.trailingIcon,
                                    )
                                }
                            },
                        )
                        currencyTextEntry(
                            label = "Rent amount",
                            value = viewModel.rentAmount,
                            onValueChange = { viewModel.onRentAmountChanged(it) },
                            density = LocalDensity.current,
                            placeholder = "\$500.00",
                        )
                    },
                    footer = {
                        ButtonEntry(
                            text = "Continue",
                            enabled = viewModel.isAmountValid,
                            onClick = { next() },
                        )
                    },
                )
            },
    )
}
