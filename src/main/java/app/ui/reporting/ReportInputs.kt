/*
 * Builds the form that collects a report's generation parameters. It stacks a fixed series of
 * input entries in one column, and each entry receives the report's input definition, the current
 * request and the change callback. No form state is held here: every edit goes out as a new
 * request through changeInputs, and the caller must feed that request back in as userInputs.
 */
package app.ui.reporting

import app.landlord.ui.AccountJsonParser
import ui.common.ContentWrapper
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import com.valsaria.landlordstudio.data.model.reports.definition.Report
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest

@Composable
fun ReportInputs(
    report: Report,
    userInputs: GenerateReportRequest,
    changeInputs: (GenerateReportRequest) -> Unit
) {

    // These account lists are read once and kept by remember with no keys, so later changes to the
    // account do not reach this form until it leaves composition and is composed again.
    val properties = remember { AccountJsonParser.getAccount().paymentCategories }

    val categories = remember { AccountJsonParser.getAccount().categories }
    // The value is read from expenseCategories and passed to CategoryInputs as its second
    // argument, while the categories list is passed last.
    val incomeCategories = remember { AccountJsonParser.getAccount().expenseCategories }

    ContentWrapper {
        Column(Modifier.fillMaxWidth()) {
            // Inside this block, this is report.inputs, and each entry below receives it as its
            // first argument.
            with(report.inputs) {

                // The order of these calls sets the top-to-bottom order of the entries in the
                // column. Moving a call moves its field on screen.
                PropertiesInputFormEntry(
                    this,
                    userInputs,
                    properties,
                    changeInputs
                )

                DatePickerInput(
                    this,
                    userInputs,
                    changeInputs
                )

                /** Category*/
                CategoryInputs(
                    this,
                    incomeCategories,
                    userInputs,
                    changeInputs,
                    categories
                )


                /** Owners*/
                OwnerInput(
                    this,
                    userInputs,
                    changeInputs
                )

                ProcessingStatusInput(
                    this,
                    userInputs,
                    changeInputs
                )

                /** Supplier*/
                SupplierInput(
                    this,
                    userInputs,
                    changeInputs
                )


                /** Payer*/
                PayerChoice(
                    this,
                    userInputs,
                    changeInputs
                )

                TenantPayableInput(
                    this,
                    userInputs,
                    changeInputs
                )

                //** Show mileage? */
                IncludeMileageInput(
                    this,
                    userInputs,
                    changeInputs
                )

                ColumnByInput(
                    this,
                    userInputs,
                    changeInputs
                )

                //** Order/Group By */
                GroupByInput(
                    this,
                    userInputs,
                    changeInputs
                )

                //** List of tenants to show */
                TenantsInput(
                    this,
                    userInputs,
                    changeInputs
                )

                PaidInput(
                    this,
                    userInputs,
                    changeInputs
                )

                // This is the last entry, so it is drawn at the bottom of the column.
                IncludeTaxColumnField(
                    this,
                    userInputs,
                    changeInputs
                )

            }
        }
    }
}
