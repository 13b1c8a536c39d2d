/*
 * Renders one report category as a collapsible group: a header, then every report in the category.
 * The caller owns the open state through isOpen and changeIsOpen, so the group expands or
 * collapses only when the caller recomposes with a new value.
 */
package app.ui.reporting

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.ColumnScope
import com.valsaria.landlordstudio.data.model.reports.definition.Category
import com.valsaria.landlordstudio.data.model.reports.definition.Report

@Composable
fun ColumnScope.ReportGroup(
    category: Category,
    reports: List<Report>,
    favouriteReport: (reportId: String, isFavourite: Boolean) -> Unit,
    favouriteReports: List<String>,
    openReport: (Report) -> Unit,
    isSelected: Boolean,
    isOpen: Boolean,
    changeIsOpen: (Boolean) -> Unit
) {
    CategoryHeader(
        changeIsOpen,
        isOpen,
        category,
        Modifier.fillMaxWidth()
    )
    AnimatedVisibility(!isOpen) {

    }

    // Each report gets its own AnimatedVisibility block, so every row animates in or out
    // separately.
    reports.forEach { report ->
        AnimatedVisibility(isOpen) {
            Column {
                // A report counts as a favourite if its reportId is in favouriteReports, and the
                // toggle callback already holds that reportId, so the row passes back only the new
                // Boolean.
                renderReport(
                    report,
                    category,
                    isSelected,
                    { openReport(report) },
                    favouriteReports.contains(report.reportId)
                ) { favouriteReport(report.reportId, it) }
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}
