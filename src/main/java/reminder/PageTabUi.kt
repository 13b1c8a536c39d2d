package reminder

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model.Listing
import app.onboarding.RemindersViewModel
import org.koin.androidx.compose.koinViewModel
import ui.form.PageTabState

/**
 * The reminders page body: search, category chips (and the chosen properties while a filter is
 * on), then the tabs and the open tab's list. A locked tab can't be opened.
 */
@Composable
fun PageTabUi(
    scrollState: ScrollState,
    pages: List<PageTabState>,
    searchText: String,
    onSearchTextChange: (String) -> Unit,
    getProperties: List<Listing>,
    getEnabled: Boolean,
    filterOptions: List<String>,
    selected: List<String>,
    anyFilterOn: Boolean,
    onScrolledChange: (Boolean) -> Unit,
) {
    val viewModel = koinViewModel<RemindersViewModel>()
    var selectedTab by remember { mutableIntStateOf(0) }
    LaunchedEffect(scrollState.isScrollInProgress) { onScrolledChange(scrollState.isScrollInProgress) }
    Column(Modifier.fillMaxWidth().verticalScroll(scrollState)) {
        OutlinedTextField(
            value = searchText,
            onValueChange = onSearchTextChange,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
            placeholder = { Text("Search") },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            singleLine = true,
        )
        Row(
            Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            filterOptions.forEach { category ->
                val isSelected = selected.any { it.equals(category, ignoreCase = true) }
                FilterChip(
                    selected = isSelected,
                    onClick = {
                        if (isSelected) viewModel.removeCategoryFilter(category) else viewModel.addCategoryFilter(category)
                    },
                    label = { Text(category) },
                )
            }
            if (anyFilterOn && getEnabled) {
                getProperties.forEach { property ->
                    FilterChip(
                        selected = true,
                        onClick = { viewModel.removePropertyFilter(property.externalId?.toIntOrNull()) },
                        label = { Text(property.address ?: property.addressLine1 ?: "") },
                    )
                }
            }
        }
        TabRow(selectedTabIndex = selectedTab) {
            pages.forEachIndexed { index, page ->
                Tab(
                    selected = index == selectedTab,
                    onClick = { if (page.enabled) selectedTab = index },
                    text = { Text(page.title) },
                    icon = page.status,
                )
            }
        }
        pages.getOrNull(selectedTab)?.view?.invoke()
    }
}
