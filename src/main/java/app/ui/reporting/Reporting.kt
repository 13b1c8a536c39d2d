/*
 * Builds the reports screen. It takes a ReportsViewModel from Koin, collects its favourite
 * reports, categories and grouped reports as state, and draws a header, a favourites group and one
 * group for each category that has reports. Effects keyed on Unit start once when the screen
 * enters composition: a refresh, a collector that passes every emitted URI to a PDF-viewing
 * launcher, and a collector that stores report events as the error to show. Picking a report sets
 * an id in the view model, and a non-null selectedReport opens a dialog to configure and generate
 * it. All group toggles share one local list of expanded category ids.
 */
package app.ui.reporting

import V.i2_2
import V.z_2
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.valsaria.landlordstudio.MainActivity
import com.valsaria.landlordstudio.data.model.reports.definition.Report
import app.intent.PdfViewContract
import ui.network.errors.NetworkErrors
import org.koin.androidx.compose.koinViewModel
import ui.typography.titleTextStyle
import app.onboarding.OrganisationSettingsViewModel
import app.onboarding.ReportsViewModel

@Composable
fun Reporting(
    isOrganisationSelected: Boolean,
) {
    val reportsViewModel = koinViewModel<ReportsViewModel>()
    // Until the flow emits, the empty initial list lets the favourites group draw with no reports.
    // The later null check only matters if the flow itself emits null.
    val reportList by reportsViewModel.favouriteReports.collectAsState(
        emptyList()
    )
    val categoryMap by reportsViewModel.groupedReports.collectAsState(emptyMap())
    val categoryList by
        reportsViewModel.categories.collectAsState(emptyList())
    var errorState by remember { mutableStateOf<Throwable?>(null) }
    // The Unit key means the refresh runs once when this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(
        Unit,
        block = { reportsViewModel.refreshReports() }
    )
    // The result callback does nothing, so the launcher is only used to open the viewer.
    val launcher = rememberLauncherForActivityResult(
        contract = PdfViewContract(),
        onResult = { }
    )
    // The collector runs while Reporting stays in composition and launches each URI as it arrives.
    LaunchedEffect(
        Unit,
        block = {
            reportsViewModel.uriFlow.collect {
                launcher.launch(it)
            }
        }
    )
    // Each event overwrites errorState, so only the latest one is shown.
    LaunchedEffect(
        Unit,
        block = { reportsViewModel.reportEventFlow.collect { errorState = it } }
    )
    // Ids of the categories that are currently expanded
    var favourites by remember {
        // The list starts with the literal id "favourites", so a category with that id begins
        // expanded.
        mutableStateOf<List<String>>(
            listOf("favourites")
        )
    }
    val selectedReport by reportsViewModel.selectedReport.collectAsState(null)
    val scrollState = rememberScrollState()
    val category = reportsViewModel.favouritesCategory
    // The cast throws if any context other than MainActivity hosts this composable.
    val activity =
        LocalContext.current as MainActivity
    val organisationSettingsViewModel =
        koinViewModel<OrganisationSettingsViewModel>()
    // loadSettings runs once, and nothing here reads its result.
    LaunchedEffect(
        Unit,
        block = { organisationSettingsViewModel.loadSettings() }
    )
    if (selectedReport != null) {
        // The null check above backs the !!. Holding the value in report means the lambdas below
        // use this exact report.
        val report = selectedReport!!
        // Dismissing clears the selection, and the dialog then disappears on the next
        // recomposition. With usePlatformDefaultWidth set to false, the content sets its own
        // width.
        Dialog(
            onDismissRequest = { reportsViewModel.clearSelectedReport() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // The second lambda also clears the selection. The third passes the built request,
            // together with the captured report, to generateReport.
            ReportRequestConfiguration(
                report,
                { reportsViewModel.clearSelectedReport() },
                { request -> reportsViewModel.generateReport(request, report) }
            )
        }
    }

    if (errorState != null) {
        NetworkErrors.ShowError(
            errorState!!,
            {
                // Clearing the state removes the error on the next recomposition.
                errorState = null
            }
        )
    }
    Column(
        modifier = Modifier.padding(
            horizontal = 19.0.dp
        ).verticalScroll(
            state = scrollState
        )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Spacer(
                modifier = Modifier.height(16.0.dp)
            )
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                i2_2.b(
                    text = "Reports",
                    style = titleTextStyle
                )
                // The weighted spacer takes up the free width, which pushes the icon to the end of
                // the row.
                Spacer(
                    modifier = Modifier.weight(1.0f)
                )
                z_2.c(
                    onClick = { activity.openUserFragment() },
                    content = {
                        Icon(
                            imageVector = Icons.Filled.AccountCircle,
                            contentDescription = null
                        )
                    }
                )
            }
            Spacer(
                modifier = Modifier.height(16.0.dp)
            )
        }
        val groupedReportList = reportList
        if (groupedReportList != null) {
            val groupedCategoryList = categoryList
            if (groupedCategoryList != null) {
                // This is true when the favourites category's id is in the expanded list.
                val containsFavourite = favourites.contains(category.categoryId)
                val onRemoveFavourite: (String) -> Unit =
                    { reportId -> reportsViewModel.removeFavourite(reportId) }
                val onSelectReport: (Report) -> Unit =
                    { report -> reportsViewModel.setSelectedReportId(report.reportId) }
                // Passing true adds the id only if it is absent, and false removes every copy. For
                // example, with ["favourites"] and id "x", true gives ["favourites","x"], true
                // again changes nothing, and false gives back ["favourites"].
                val onCategoryToggle: (Boolean) -> Unit = { isFavourite ->
                    if (isFavourite && !favourites.contains(category.categoryId)) {
                        favourites = favourites + listOf(category.categoryId)
                    } else if (!isFavourite) {
                        favourites = favourites.filter { id -> id != category.categoryId }
                    }
                }
                // The group is drawn only when both reportList and categoryList are non-null.
                FavouritesGroup(
                    this,
                    category,
                    groupedReportList,
                    onRemoveFavourite,
                    isOrganisationSelected,
                    onSelectReport,
                    containsFavourite,
                    groupedCategoryList,
                    onCategoryToggle
                )
            }
        }
        val categories = categoryList
        if (categories != null) {
            // Categories are drawn in categoryList order. A category with no entry in categoryMap
            // is skipped.
            val listSource = categories.iterator()
            while (true) {
                if (!listSource.hasNext()) {
                    break
                }
                val reportCategory = listSource.next()
                val reportsForCategory = categoryMap?.get(reportCategory.categoryId)
                if (reportsForCategory != null) {
                    ReportGroup(
                        this,
                        reportCategory,
                        reportsForCategory,
                        { reportId, isStarChecked ->
                            if (isStarChecked) {
                                // A checked star calls toggleFavourite and an unchecked one calls
                                // removeFavourite.
                                reportsViewModel.toggleFavourite(reportId)
                            } else {
                                reportsViewModel.removeFavourite(reportId)
                            }
                        },
                        reportList?.map { it.reportId }
                            ?: emptyList(),
                        { report -> reportsViewModel.setSelectedReportId(report.reportId) },
                        isOrganisationSelected,
                        favourites.contains(reportCategory.categoryId),
                        { isFavourite ->
                            if (isFavourite && !favourites.contains(
                                    reportCategory.categoryId
                                )
                            ) {
                                // Each category follows the same add-if-absent and remove rule as
                                // the favourites toggle, keyed by its own categoryId.
                                favourites = favourites + listOf(reportCategory.categoryId)
                            } else if (!isFavourite) {
                                favourites = favourites.filter { id ->
                                    id != reportCategory.categoryId
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}
