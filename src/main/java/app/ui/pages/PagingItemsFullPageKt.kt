/*
 * Shows a full-screen paged list, or only a centered spinner while the first load runs. Otherwise
 * a top-bar scaffold holds a close button, an optional add action, and a lazy column with a title
 * heading, caller content, the items and a footer. Scroll state drives paging: when the list can
 * no longer scroll forward and isLastPage is false, focus is cleared and page() is called. The
 * caller owns the items and all loading flags, and this composable redraws when they change.
 */
package app.ui.pages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import ui.theme.PageBackground
import ui.form.ScaffoldWithTopBar
import theme.AppTheme
import ui.typography.PageTitleStyle
import util.pxToDp

/**
 * itemLayout receives each element, its index within items and a flag that this page always passes
 * as true.
 */
@Composable
public fun PagingItemsFullPage(
    items: List<Any?>,
    itemLayout: @Composable (Any?, Int, Boolean) -> Unit,
    topContent: @Composable () -> Unit,
    page: () -> Unit,
    isLastPage: Boolean,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    title: String,
    onAction: (() -> Unit)? = null,
    close: () -> Unit,
) {
    // The list state is remembered outside the isLoading branch, so it persists while the spinner
    // is shown and the list comes back.
    val listState = rememberLazyListState()
    val canScrollBackward by remember { derivedStateOf { listState.canScrollBackward } }
    val focusManager = LocalFocusManager.current
    AppTheme {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // No list or paging effect exists during this branch, so page() cannot be requested
            // while the initial load is running.
            if (isLoading) {
                CircularProgressIndicator()
            } else {
                // Request the next page once the end of the list has been reached.
                LaunchedEffect(listState.canScrollForward) {
                    if (!listState.canScrollForward && !isLastPage) {
                        // Focus is dropped from any focused element, such as a field inside
                        // topContent, before the next page is requested.
                        focusManager.clearFocus()
                        page()
                    }
                }
                // A lambda is built only when onAction is given; otherwise null is passed rather
                // than an empty action slot.
                val actions: (@Composable RowScope.() -> Unit)? =
                    if (onAction != null) {
                        {
                            IconButton(onClick = { onAction() }) {
                                Icon(Icons.Default.Add, contentDescription = null)
                            }
                        }
                    } else {
                        null
                    }
                ScaffoldWithTopBar(
                    title,
                    {
                        IconButton(onClick = { close() }) {
                            Icon(Icons.Default.Close, contentDescription = null)
                        }
                    },
                    Modifier.fillMaxSize(),
                    actions,
                ) {
                    BoxWithConstraints {
                        // constraints.maxHeight is the content area's height in pixels; pxToDp
                        // turns it into a height the footer can use.
                        val footerHeight = pxToDp(constraints.maxHeight, LocalContext.current)
                        Surface(
                            modifier = Modifier.fillMaxSize(),
                            color = PageBackground,
                        ) {
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                state = listState,
                            ) {
                                // The title appears again as a large heading that scrolls away
                                // with the content.
                                item {
                                    Text(
                                        title,
                                        modifier = Modifier.padding(24.dp),
                                        style = PageTitleStyle,
                                    )
                                }
                                item {
                                    Column(modifier = Modifier.padding(horizontal = 8.dp)) {
                                        topContent()
                                    }
                                }
                                // The index counts only within items, so item 0 sits at lazy
                                // position 2, after the heading and topContent. Each row gets a
                                // 4.dp gap below it.
                                itemsIndexed(items) { index, item ->
                                    Column(modifier = Modifier.padding(horizontal = 8.dp)) {
                                        itemLayout(item, index, true)
                                        Spacer(modifier = Modifier.height(4.dp))
                                    }
                                }
                                // Footer: fills the viewport height on the last page, otherwise holds the loading indicator.
                                item {
                                    // On the last page, a viewport-tall footer lets the final item
                                    // scroll up to the top. Otherwise 40.dp holds the 34.dp
                                    // spinner box with 6.dp to spare.
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(if (isLastPage) footerHeight else 40.dp),
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                    ) {
                                        Box(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(34.dp),
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            if (isLoadingMore) {
                                                // The spinner takes 70% of the 34.dp box, about
                                                // 23.8.dp tall.
                                                CircularProgressIndicator(modifier = Modifier.fillMaxHeight(0.7f))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
