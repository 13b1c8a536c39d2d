/*
 * Shows a full-screen form for configuring a report and hands the finished request to the caller's
 * generatereport callback. The request lives in Compose state, starting from the report's inputs
 * with organisation-settings defaults applied and re-defaulted when those settings change.
 * RequestFormContent edits it, and the button sends it on. FormPage reports whether its header is
 * visible, and the top bar title is toggled to match.
 */
package app.ui.reporting

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.valsaria.landlordstudio.data.model.reports.definition.Report
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import com.valsaria.landlordstudio.data.model.reports.generate.withDefaults
import ui.form.ButtonEntry
import ui.form.ScaffoldWithTopBar
import app.formui.FormPage
import app.onboarding.OrganisationSettingsViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun ReportRequestConfiguration(
    report: Report,
    close: () -> Unit,
    generatereport: (GenerateReportRequest) -> Unit,
) {
    val organisationSettingsViewModel: OrganisationSettingsViewModel = koinViewModel()
    val organisationSettings by organisationSettingsViewModel.settings.collectAsState()

    // remember keeps the request across recompositions, so edits survive. The first value uses
    // whatever settings were collected at first composition.
    var mutableRequestValue by remember {
        mutableStateOf(
            GenerateReportRequest(report.inputs).withDefaults(organisationSettings)
        )
    }

    // Re-apply the defaults whenever the settings change
    LaunchedEffect(organisationSettings) {
        // This runs on first composition and again each time organisationSettings changes. It
        // applies the defaults to the current request, not to a fresh one built from
        // report.inputs.
        mutableRequestValue = mutableRequestValue.withDefaults(organisationSettings)
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {
        // FormPage sets this flag, and showTitle is its inverse, so the title appears in the top
        // bar only while the page header is not visible.
        var headerVisible by remember { mutableStateOf(true) }

        ScaffoldWithTopBar(
            title = report.localisedTitle,
            navigationIcon = {
                IconButton(onClick = { close() }) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            },
            showTitle = !headerVisible,
            content = {
                FormPage(
                    report.localisedTitle,
                    { headerVisible = it },
                    {
                        Column(
                            modifier = Modifier.fillMaxWidth(1f),
                        ) {
                            // Each change replaces the whole request held in state, which
                            // recomposes the form with the new value.
                            RequestFormContent(report, mutableRequestValue) { newRequest ->
                                mutableRequestValue = newRequest
                            }
                        }
                    },
                    {
                        // The click lambda reads the delegated state when it runs, so it sends the
                        // request as it stands at the moment of the click.
                        ButtonEntry(
                            "Generate report",
                            onClick = {
                                // Pass the configured request back up
                                generatereport(mutableRequestValue)
                            }
                        )
                    },
                )
            },
        )
    }
}
