/*
 * Shows a paged view model's images in a wrapping three-column grid, as editable entries or as
 * read-only thumbnails. In read-only mode, tapping a thumbnail stores its index and opens a pager
 * dialog at that image. Closing the dialog clears the flag. In edit mode, changes go back through
 * replaceAt, and an add card appends new images while the count of undeleted items is below
 * maxImages.
 */
package ui.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.listing.ImageItem
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import ui.filter.PagedItemsViewModel
import ui.theme.ColorTokens

@Composable
fun FlowRowImageGallery(
    modifier: Modifier = Modifier,
    editable: Boolean = false,
    viewModel: PagedItemsViewModel<ImageItem>,
    fileName: String? = null,
    maxImages: Int
) {
    // Holds an index into visibleItems that counts deleted items too, because forEachIndexed
    // counts every item. It is remembered so it survives recomposition.
    var selectedImageIndex by remember { mutableStateOf(0) }
    var showPager by remember { mutableStateOf(false) }

    // The dialog is composed only while showPager is true, and its close callback sets the flag
    // back to false.
    if (showPager) {
        ImagePagerDialog(
            viewModel = viewModel,
            page = selectedImageIndex,
            fileName = fileName,
            close = {  showPager = false},
        )
    }

    BoxWithConstraints(modifier = modifier) {
        // Padding sits outside the width, so each cell takes imageWidth plus 6.dp. With 360.dp
        // available, each image is 113.dp and each cell 119.dp, so three cells (357.dp) fit on a
        // row.
        val imageWidth =  (maxWidth/3) - 7.dp // For 3 columns

        FlowRow(modifier = Modifier.fillMaxWidth(),
            mainAxisSize = SizeMode.Expand,
            mainAxisAlignment = MainAxisAlignment.Start) {

            // index is the position in the full list, not among the shown images, so replaceAt
            // still reaches the right item after others are deleted.
            viewModel.visibleItems.forEachIndexed { index, item ->

                // if item has been deleted, we don't display it
                if (!item.isDeleted) {

                    if (editable) {
                        // Picking a picture swaps in a new ImageItem. Deleting swaps in a copy
                        // flagged isDeleted rather than removing it, so later indices stay
                        // unchanged.
                        NativeImageEntry(
                            modifier = Modifier
                                .padding(3.dp)
                                .width(imageWidth),
                            title = "",
                            item = item,
                            onPictureSelected = { data, type ->
                                viewModel.replaceAt(index, ImageItem(image = data, contentType = type))
                            },
                            onPictureDeleted = {
                                viewModel.replaceAt(index, item.copy(isDeleted = true))
                            },
                            icon = Icons.Default.Clear,
                            colors = ImageEntryColors(ColorTokens.entryBackground, ColorTokens.entryContent),
                            aspectRatio = 1.0f
                        )
                    }
                    else {
                        // display image in classic state
                        FrozenImageEntry(
                            modifier = Modifier
                                .clickable {
                                    selectedImageIndex = index
                                    showPager = true

                                }
                                .padding(3.dp)
                                .width(imageWidth),
                            title = "",
                            image = item.image,
                            editable = false
                        )
                    }

                }

            }

            if (editable) {
                // Only undeleted items count, so deleting one frees a slot. With maxImages 5 and
                // five live images, the add card is hidden.
                if (viewModel.visibleItems.filter { !it.isDeleted }.size < maxImages) {
                    // Add new image card
                    NativeImageEntry(
                        modifier = Modifier
                            .padding(3.dp)
                            .width(imageWidth),
                        title = "",
                        item = null,
                        onPictureSelected = { data, type -> viewModel.addItem(ImageItem(image = data, contentType = type)) },
                        aspectRatio = null
                    )
                }
            }
        }
    }
}
