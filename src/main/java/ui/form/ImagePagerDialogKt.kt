/*
 * Shows the view model's visible images in a full-width dialog that pages horizontally, then
 * scrolls to the requested page once the dialog content first composes. The page count comes from
 * a lambda over viewModel.visibleItems, so the pager tracks that list's size. Each page draws its
 * item's image, plus a download button only when fileName is not null. The button turns the image
 * into an Android bitmap, passes it to saveToGallery and reports the outcome with a toast. A
 * dismiss request on the dialog calls close.
 */
package ui.form

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import app.listing.ImageItem
import app.util.saveToGallery
import kotlinx.coroutines.launch
import ui.filter.PagedItemsViewModel

/**
 * This function is used to display a series of images in an image pager.
 *
 * @param viewModel The view model that the ImagePagerDialog will use to retrieve images for display.
 * @param page The selected page (image) that will be displayed when ImagePagerDialog is first called.
 * @param fileName The file name used when saving an image to the device; the save button is only shown when it is set.
 * @param close A function that will be called when the dialog is dismissed.
 */
@Composable
fun ImagePagerDialog(
    viewModel: PagedItemsViewModel<ImageItem>,
    page: Int,
    fileName: String? = null,
    close: () -> Unit
) {
    // The pageCount lambda is read again when the pager needs the count, so items added to or
    // removed from visibleItems change how many pages can be swiped.
    val pagerState:PagerState =
        rememberPagerState (
            pageCount = { viewModel.visibleItems.size }
        )
    // This scope belongs to this composition, so coroutines for saving and for the first scroll
    // are cancelled when the dialog leaves composition.
    val scope = rememberCoroutineScope()
    // The context is captured once and reused by saveToGallery and by both toasts.
    val context = LocalContext.current
    //#region Dialog
    Dialog(
        { close() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
        content = {
            //#region Page
            HorizontalPager(
                state = pagerState,
            ) { pageIndex ->
                Box {
                    //#region Save to Device
                    if (fileName != null) {
                        // The button sits at the top-right of the page's Box, and zIndex 2 draws
                        // it above the full-size image that follows it in the Box.
                        IconButton(
                            {
                                // pageIndex is the page this content was built for, so the save
                                // always uses the image on which the button was tapped.
                                scope.launch {
                                    val image =
                                        (viewModel.visibleItems[pageIndex] as ImageItem).image
                                    // If the item has no image, bitmap stays null and x becomes
                                    // null below, which leads to the failure toast rather than an
                                    // exception.
                                    val bitmap = image?.asAndroidBitmap()
                                    val x =
                                        if (image != null && bitmap != null) bitmap.saveToGallery(
                                            context,
                                            fileName
                                        ) else null
                                    // Any non-null result from saveToGallery counts as success; a
                                    // null result, or a missing image, shows "Save to device
                                    // failed".
                                    if (x != null) {
                                        Toast.makeText(
                                            context,
                                            "Save to device complete",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        Toast.makeText(context, "Save to device failed", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            },
                            Modifier.align(Alignment.TopEnd).zIndex(2f),
                        ) {
                            // The icon has its own clickable that repeats the same save and toast
                            // steps, but runs them directly in the click handler instead of in a
                            // coroutine.
                            Icon(
                                Icons.Filled.Download,
                                null,
                                Modifier.clickable(
                                    onClick = {
                                        val image =
                                            (viewModel.visibleItems[pageIndex] as ImageItem).image
                                        val bitmap = image?.asAndroidBitmap()
                                        val x =
                                            if (image != null && bitmap != null) bitmap.saveToGallery(
                                                context,
                                                fileName
                                            ) else null
                                        if (x != null) {
                                            Toast.makeText(
                                                context,
                                                "Save to device complete",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        } else {
                                            Toast.makeText(
                                                context,
                                                "Save to device failed",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                ),
                                Color.White
                            )
                        }
                    }
                    //#endregion
                    //#region Image
                    val image = viewModel.visibleItems[pageIndex] as ImageItem
                    // The image is drawn with fillMaxSize so it covers the whole page, while the
                    // download button stays on top because of its zIndex.
                    GalleryImageItem(
                        Modifier.fillMaxSize(),
                        "",
                        image.image,
                        null,
                        true,
                    )
                    //#endregion
                }
            }
            //#endregion
            LaunchedEffect (Unit) {
                // LaunchedEffect(Unit) runs once when the dialog content enters composition; with
                // page = 3, the pager starts at page 0 and then animates to page 3.
                scope.launch {
                    pagerState.animateScrollToPage(page)
                }
            }
        },
    )
    //#endregion
}
