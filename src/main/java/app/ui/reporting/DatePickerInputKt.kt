/*
 * Renders the date part of a report form, picking a range picker, a single "as at" picker or no
 * picker from the input definition's date type. Every edit is sent out through changeInputs as a
 * copy of the current request, so the caller owns the state and must pass the updated request back
 * in. For ranges, the chosen dates are compared with the organisation's saved settings, which are
 * collected from the view model as Compose state. A save button or a "Default set" marker is shown
 * depending on that comparison and on a local flag.
 */
package app.ui.reporting

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.onboarding.OrganisationSettingsViewModel
import app.ui.datepicker.DatePickerMaterial3
import ui.form.FormEntry
import ui.theme.ColorTokens
import com.valsaria.landlordstudio.data.model.reports.definition.DateInputType
import com.valsaria.landlordstudio.data.model.reports.definition.Inputs
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import org.koin.androidx.compose.koinViewModel

/**
 * Composes nothing at all when inputs.date is null, not even the trailing spacer.
 */
@Composable
fun DatePickerInput(
    inputs: Inputs,
    userInputs: GenerateReportRequest,
    changeInputs: (GenerateReportRequest) -> Unit
) {
    if (inputs.date != null) {
        val viewModel = koinViewModel<OrganisationSettingsViewModel>()
        val request by viewModel.getSettings().collectAsState()
        // Remembered flag that starts false, so the marker never appears on first display even if
        // the range already matches the saved one; only a save in this composition sets it.
        var isDefaultSelected by remember { mutableStateOf(false) }
        // Any date type other than the two handled here shows no picker but still gets the spacer
        // below.
        when (inputs.date) {
            DateInputType.FromTo -> {
                FormEntry({ Text("Date range") }) {
                    // Each of the three callbacks clears the flag, so any edit hides the "Default
                    // set" marker until the range is saved again.
                    DatePickerMaterial3.DateRangePicker(
                        startDate = userInputs.startDate,
                        endDate = userInputs.endDate,
                        changeFromDate = {
                            changeInputs(userInputs.copy(startDate = it))
                            isDefaultSelected = false
                        },
                        changeToDate = {
                            changeInputs(userInputs.copy(endDate = it))
                            isDefaultSelected = false
                        },
                        changeDates = { start, end ->
                            changeInputs(userInputs.copy(startDate = start, endDate = end))
                            isDefaultSelected = false
                        }
                    )
                }
                // With no settings loaded yet, both saved ends read as null.
                val startDate = request?.startDate
                val endDate = request?.endDate
                // When the saved settings lack either end of a range, or the request is null, the
                // chosen range differs from the saved one and the save offer is shown.
                run {
                    val userStartDate = userInputs.startDate
                    val userEndDate = userInputs.endDate
                    // Nothing is offered until both ends of the range are chosen.
                    if (userStartDate != null && userEndDate != null) {
                        // Example: saved 1 Jan to 31 Mar and the user picks 1 Jan to 30 Jun, so
                        // the button shows. Picking 1 Jan to 31 Mar instead shows nothing unless
                        // the flag is set. After a save, the marker appears once the settings
                        // state emits the new range.
                        if (userStartDate == startDate && userEndDate == endDate) {
                            if (isDefaultSelected && userStartDate == startDate && userEndDate == endDate) {
                                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(8.dp)) {
                                    Icon(
                                        imageVector = Icons.Default.CheckCircle,
                                        contentDescription = "",
                                        tint = ColorTokens.w300
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(
                                        color = ColorTokens.w300,
                                        text = "Default set"
                                    )
                                }
                            }
                        } else {
                            // The chosen range differs from the saved one: offer to save it as the default
                            TextButton(
                                onClick = {
                                    viewModel.saveDateRange(userStartDate, userEndDate)
                                    isDefaultSelected = true
                                },
                                content = { Text("Set as default date range") }
                            )
                        }
                    }
                }
            }

            DateInputType.FromOnly -> {
                FormEntry({ Text("As at") }) {
                    // Only startDate is written here, and endDate in the request is left as it
                    // was.
                    DatePickerMaterial3.DatePicker(userInputs.startDate, {
                        changeInputs(userInputs.copy(startDate = it))
                    })
                }
            }

            else -> {}
        }
        // Gap below the date section for every non-null date type.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
