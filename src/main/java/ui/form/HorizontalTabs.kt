/*
 * Draws a tab bar above a horizontal pager in which only enabled tabs own a page, so tab indices
 * and page indices differ and are converted in both directions. HorizontalTabs creates one
 * PagerState and coroutine scope and hands them to MyHorizontalTabs for the bar and TabPages for
 * the pages, with a Divider between them. A tab click launches an animated scroll in that scope,
 * and the bar reads pagerState.currentPage back to choose its selected tab and indicator position.
 * LazyTabbedList is a second pager for tabs whose items arrive through a Flow; it shows them in a
 * lazy list and cannot be swiped. TabbedIndicator draws the rounded bar under the selected tab.
 */
package ui.form

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.theme.TabDisabledColor
import ui.theme.TabEnabledColor
import ui.theme.TabRowBackgroundColor
import ui.theme.TabRowContentColor
import ui.typography.SelectedTabTextStyle
import ui.typography.TabTextStyle
import java.util.Locale

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HorizontalTabs(
    tabList: List<PageTabState>,
    nestedScrollSource: ScrollState? = null,
    alignment: Alignment.Vertical = Alignment.CenterVertically,
    scrollable: Boolean = true,
    userScrollEnabled: Boolean = true
) {
    // The page count is the number of enabled tabs, and the lambda is read again by the pager, so
    // toggling a tab changes it; for example, tabs [A on, B off, C on] give 2 pages.
    val pagerState = rememberPagerState(pageCount = { tabList.filter { it.enabled }.size })
    // The same scope is given to the tab bar, so click animations run tied to this composition.
    val coroutineScope = rememberCoroutineScope()

    // `scrollable`: true gives a ScrollableTabRow, false a fixed-width TabRow.
    MyHorizontalTabs(pagerState, tabList, coroutineScope, scrollable)

    Divider()

    // TabPages gets the same pagerState, so swipes and tab clicks move one shared current page.
    TabPages(pagerState, tabList, nestedScrollSource, alignment, userScrollEnabled)
}

/**
 * The caller owns pagerState, and swiping is turned off, so only code such as tab clicks changes
 * the page. listContainer receives a fill modifier, whether the current tab's list is empty (for
 * example, to show an empty state), and the list content. A null key leaves item keys positional.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyTabbedList(
    pagerState: PagerState,
    tabList: List<LazyTabState>,
    listContainer: @Composable (Modifier, Boolean, LazyListScope.() -> Unit) -> Unit = { modifier, _, content ->
        LazyColumn(modifier = modifier, content = content)
    },
    key: ((Any?) -> Any)?
) {
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        userScrollEnabled = false
    ) { index ->
        val t = tabList.filter { it.enabled }[index]
        // The Flow starts from an empty list, so the empty flag passed to listContainer is true
        // until the flow first emits.
        val tabItems: List<Any?> by t.itemsFlow.collectAsState(initial = emptyList())
        listContainer(Modifier.fillMaxSize(), tabItems.isEmpty()) {
            // Any keys produced must be unique within one tab's list, as LazyColumn requires.
            items(tabItems, key = key) { item ->
                t.itemView.invoke(this, item)
            }
        }
    }
}

/**
 * Counts the enabled tabs before index; with [A on, B off, C on], tab 2 maps to page 1.
 */
private fun pageOfTab(tabList: List<BaseTabState>, index: Int): Int =
    tabList.take(index).count { it.enabled }

/**
 * Picks the index of the page-th enabled tab; with [A on, B off, C on], page 1 maps to tab 2. A
 * page past the enabled tabs falls back to the page number itself.
 */
private fun tabOfPage(tabList: List<BaseTabState>, page: Int): Int =
    tabList.indices.filter { tabList[it].enabled }.getOrElse(page) { page }

/**
 * Both branches build the same tabs and differ only in the row type. The selected tab is
 * recomputed from the pager's current page on every recomposition, so the bar follows swipes as
 * well as clicks.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MyHorizontalTabs(pagerState: PagerState,
                     tabList: List<BaseTabState>,
                     scope: CoroutineScope,
                     scrollable: Boolean = true)
    {
        if (scrollable) {

            // edgePadding keeps 16dp before the first tab and after the last tab of the scrolling
            // row.
            ScrollableTabRow(
                selectedTabIndex = tabOfPage(tabList, pagerState.currentPage),
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = TabRowBackgroundColor,
                contentColor = TabRowContentColor,
                edgePadding = 16.dp,
                indicator = { tabPositions ->
                    TabbedIndicator(Modifier.tabIndicatorOffset(tabPositions[tabOfPage(tabList, pagerState.currentPage)]))
                },
                divider = {},
                tabs = {
                    tabList.forEachIndexed { index, page ->
                        val selected = tabOfPage(tabList, pagerState.currentPage) == index
                        // Tabs are indexed over the whole tabList, disabled ones included. A click
                        // animates to the matching enabled page in the pager.
                        Tab(
                            selected = selected,
                            onClick = { scope.launch { pagerState.animateScrollToPage(pageOfTab(tabList, index)) } },
                            enabled = page.enabled,
                            text = {
                                Row {
                                    // The 2dp spacers on both sides widen the tab content slightly
                                    // beyond the text.
                                    Spacer(Modifier.width(2.dp))
                                    val textStyle =
                                        if (selected) SelectedTabTextStyle else TabTextStyle
                                    ProvideTextStyle(textStyle) {
                                        // Locale.ROOT makes the uppercase title the same on every
                                        // device locale, which avoids locale-specific rules such
                                        // as the Turkish dotted i.
                                        Text(text = page.title.uppercase(Locale.ROOT), style = textStyle)
                                        // The optional status composable follows the title after a
                                        // 10dp gap and inherits the tab's text style.
                                        page.status?.let { icon ->
                                            Spacer(Modifier.width(10.dp))
                                            icon()
                                        }
                                    }
                                    Spacer(Modifier.width(2.dp))
                                }
                            },
                            unselectedContentColor = if (page.enabled) TabEnabledColor else TabDisabledColor
                        )
                    }
                })

        } else {
        // The fixed TabRow divides the full width equally among all tabs, disabled ones included.
        TabRow(
            selectedTabIndex = tabOfPage(tabList, pagerState.currentPage),
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = TabRowBackgroundColor,
            contentColor = TabRowContentColor,
            indicator = { tabPositions ->
                TabbedIndicator(Modifier.tabIndicatorOffset(tabPositions[tabOfPage(tabList, pagerState.currentPage)]))
            },
            divider = {}
        ) {
            tabList.forEachIndexed { index, page ->
                val selected = tabOfPage(tabList, pagerState.currentPage) == index
                Tab(
                    selected = selected,
                    onClick = { scope.launch { pagerState.animateScrollToPage(pageOfTab(tabList, index)) } },
                    enabled = page.enabled,
                    text = {
                        Row {
                            Spacer(Modifier.width(2.dp))
                            val textStyle =
                                if (selected) SelectedTabTextStyle else TabTextStyle
                            ProvideTextStyle(textStyle) {
                                Text(text = page.title.uppercase(Locale.ROOT), style = textStyle)
                                page.status?.let { icon ->
                                    Spacer(Modifier.width(10.dp))
                                    icon()
                                }
                            }
                            Spacer(Modifier.width(2.dp))
                        }
                    },
                    unselectedContentColor = if (page.enabled) TabEnabledColor else TabDisabledColor
                )
            }
        }
    }
}

/**
 * Pages are the enabled tabs in list order, and each page shows its tab's view.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TabPages(
    pagerState: PagerState,
    tabList: List<PageTabState>,
    nestedScrollSource: ScrollState? = null,
    alignment: Alignment.Vertical = Alignment.CenterVertically,
    userScrollEnabled: Boolean = true
) {
    val modifier2: Modifier? = if (nestedScrollSource != null) {
        // The connection object is kept across recompositions.
        val nestedScrollConnection = remember {
            object : NestedScrollConnection {
                /**
                 * Runs before the pager scrolls. A positive x is passed on untouched. Otherwise
                 * the negated x is fed straight into the ScrollState, and the consumed amount is
                 * reported on the y axis with x left at 0, so the pager still receives the whole
                 * horizontal delta. For example, available.x = -30 scrolls the ScrollState forward
                 * by up to 30px.
                 */
                override fun onPreScroll(
                    available: Offset, source: NestedScrollSource
                ): Offset =
                    // Detect the direction of scroll by determining if the x value is > 0
                    when {
                        available.x > 0 -> Offset.Zero
                        else -> Offset(
                            x = 0f, y = -nestedScrollSource.dispatchRawDelta(
                                -available.x
                            )
                        )
                    }
            }
        }
        Modifier.nestedScroll(nestedScrollConnection)
    } else null

    HorizontalPager(state = pagerState,
        modifier = Modifier
            .fillMaxSize()
            .then(
                other = modifier2 ?: Modifier
            ), verticalAlignment = alignment,
        userScrollEnabled = userScrollEnabled
    ) { index ->
        val tabsWithIcons = tabList.filter { it.enabled }[index]
        // index counts enabled tabs only, matching the page count set in HorizontalTabs.
        tabsWithIcons.view.invoke()
    }

}

/**
 * Defaults to a 3dp bar in the current content color. The width comes from the caller's modifier,
 * which in the tab rows is tabIndicatorOffset for the selected tab.
 */
@Composable
fun TabbedIndicator(modifier: Modifier = Modifier,
                          height: Dp = 3.dp,
                          color: Color = LocalContentColor.current
) {
    Row(
        modifier = modifier.fillMaxWidth().height(height),
        horizontalArrangement = Arrangement.Center
    ) {
        // weight(1f) makes the surface fill the row's width, and the 2dp corner radius rounds the
        // ends of the bar.
        Surface(
            modifier = Modifier.weight(1f).height(height),
            shape = RoundedCornerShape(2.dp),
            color = color
        ) {}
    }
}
