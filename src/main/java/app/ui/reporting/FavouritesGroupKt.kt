/*
 * Renders the favourites section of the reports list inside a caller's column: a category header
 * that toggles the section, then one row per favourite report while the section is open. The
 * caller owns the open state: the header hands clicks to changeIsOpen, and each animation here
 * follows isOpen. Each row looks up its category by id in categories, opens the report on tap, and
 * unfavourites it by reportId when the star is tapped.
 */
package app.ui.reporting

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.valsaria.landlordstudio.data.model.reports.definition.Category
import com.valsaria.landlordstudio.data.model.reports.definition.Report
import com.valsaria.landlordstudio.data.model.reports.definition.ReportsCategory

/**
 * isSelected is passed unchanged to every row, so all favourite rows share one selected state.
 */
@Composable
fun ColumnScope.FavouritesGroup(
    favouritesCategory: ReportsCategory,
    favouriteReports: List<Report>,
    unfavourite: (Int) -> Unit,
    isSelected: Boolean,
    openReport: (Report) -> Unit,
    isOpen: Boolean,
    categories: List<ReportsCategory>,
    changeIsOpen: (Boolean) -> Unit
) {
    CategoryHeader(
        modifier = Modifier.fillMaxWidth(),
        changeIsOpen = changeIsOpen,
        isOpen = isOpen,
        reportsCategory = favouritesCategory
    )

    // Favourites
    AnimatedVisibility(
        visible = !isOpen
    ) {
        // This full-width spacer animates in only while the section is closed, the opposite of the
        // report rows.
        Spacer(
            modifier = Modifier.fillMaxWidth()
        )
    }

    // The content animates between an empty list and a non-empty list; when empty, only a blank
    // full-width box appears, and only while open.
    AnimatedContent(
        targetState = favouriteReports.isEmpty(),
        label = "All favourites"
    ) { isEmpty ->
        if (isEmpty) {
            AnimatedVisibility(
                visible = isOpen
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {}
            }
        } else {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                for (report in favouriteReports) {
                    AnimatedVisibility(
                        visible = isOpen
                    ) {
                        Column {
                            // first throws NoSuchElementException when no category has a
                            // categoryId equal to report.category, so every favourite needs a
                            // matching category.
                            val category =
                                categories.first { category -> category.categoryId == report.category }
                            // The matched category must be a Category, or the cast throws
                            // ClassCastException.
                            renderReport(
                                report = report,
                                category = category as Category,
                                isSelected = isSelected,
                                onClick = { openReport(report) },
                                isFavourite = true,
                                onClickFavorite = { unfavourite(report.reportId) }
                            )


                            // Adds an 8dp gap below each report row.
                            Spacer(
                                modifier = Modifier.height(8.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}
