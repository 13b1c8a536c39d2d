/*
 * Shows a titled section with a short preview of a list, and opens a full-screen dialog that holds
 * the complete, pageable list. The caller owns the items, the loading and refresh flags and the
 * paging callback. This composable keeps only whether the dialog is open, in remembered state. The
 * same itemLayout and topContent slots draw both views, and a Boolean tells them which view they
 * are in. The dialog asks for further pages through page, and it opens from the section title or
 * from the more button.
 */
package app.ui.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex

import com.valsaria.landlordstudio.R
import ui.theme.BackgroundColor
import ui.theme.ButtonContentColor
import theme.AppTheme
import ui.typography.SectionTitleStyle

@Composable
fun <I> ListWithPagingPopup(
    items: List<I>,
    visibleItems: Int,
    itemLayout: @Composable (I, Int, Boolean) -> Unit,
    topContent: @Composable (Boolean) -> Unit,
    placeholderContent: @Composable () -> Unit,
    loading: Boolean,
    title: String,
    onOpenPopup: () -> Unit = {},
    hasMorePages: Boolean,
    hideViewMore: Boolean,
    isRefreshing: Boolean,
    onAddNewItem: (() -> Unit)? = null,
    page: () -> Unit,
) {

    AppTheme {
        // Because the flag is held with remember, it survives recomposition but starts false again
        // whenever this composable leaves and re-enters composition.
        var isPopupVisible by remember { mutableStateOf(false) }

        // Full-screen dialog with the complete, pageable list
        if (isPopupVisible) {
            Dialog(
                onDismissRequest = { isPopupVisible = false },
                properties = DialogProperties(usePlatformDefaultWidth = false),
            ) {
                PagingItemsFullPage(
                    items,
                    { item, index, hideTooltip -> @Suppress("UNCHECKED_CAST") itemLayout(item as I, index, hideTooltip) },
                    {
                        // Passing true tells the top slot it is drawn inside the dialog, while the
                        // inline preview passes false.
                        topContent(true)
                    },
                    { page() },
                    !hasMorePages,
                    loading,
                    isRefreshing,
                    title,
                    onAddNewItem,
                    {
                        // Closing from inside the page clears the same flag that onDismissRequest
                        // clears, so both routes leave the dialog closed.
                        isPopupVisible = false
                    }
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = BackgroundColor)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .zIndex(2f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(8.dp))
                // The title button opens the dialog and then calls onOpenPopup, which does nothing
                // by default.
                TextButton(
                    onClick = {
                        isPopupVisible = true
                        onOpenPopup()
                    },
                    colors = ButtonDefaults.textButtonColors(contentColor = ButtonContentColor)
                ) {
                    Text(title, style = SectionTitleStyle)
                    Icon(Icons.Default.KeyboardArrowRight, "Chevron")
                }
                // The weighted spacer takes all leftover width, which pushes the optional add
                // button to the right end of the row.
                Unit.run { Spacer(modifier = Modifier.weight(1f)) }
                // The add button is drawn only when onAddNewItem is non-null, and the same
                // callback is also handed to the dialog.
                onAddNewItem?.let {
                    IconButton(onClick = it) {
                        Icon(Icons.Default.Add, contentDescription = null)
                    }
                }

            }
            Column(
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp, bottom = 100.dp),
            ) {
                topContent(false)
                // The branches are tried in order, so loading hides the items even when some
                // exist. With loading true and ten items, only the spinner shows, and the
                // placeholder needs loading false and an empty list.
                when {
                    loading ->
                        Box(
                            Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    items.isEmpty() ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 100.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            placeholderContent()
                        }
                    else ->
                        items.take(visibleItems).forEachIndexed { index, item ->
                            itemLayout(item, index, false)
                            // At most visibleItems items are drawn, each followed by a 4 dp gap,
                            // the last one included. The take call yields nothing for zero and
                            // throws for a negative count.
                            Spacer(modifier = Modifier.height(4.dp))
                        }
                }
                when {
                    // The "more" button appears when hasMorePages is set or the list has at least
                    // visibleItems entries: with visibleItems = 3, five items show it and two
                    // items hide it. This button opens the dialog without calling onOpenPopup.
                    hasMorePages || visibleItems <= items.size -> {
                        Box(
                            Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            TextButton(onClick = { isPopupVisible = true }) {
                                Text(stringResource(R.string.list_more), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                            }
                        }

                    }
                }

            }

        }

    }
}
