/*
 * Shows remote images as a three-column grid of square tiles, with a full-screen viewer, optional
 * per-image select buttons and an optional add tile. Tapping a thumbnail stores it in
 * selectedImage, which opens a dialog holding CustomSlider at that image, and clearing it closes
 * the dialog. The add tile sets showImageSelector, which drives ComposeNativeImageSelectionDialog,
 * and a picked bitmap is converted and passed to onParamReceived. Spacers fill out the last row so
 * every tile keeps the same width.
 */
package app.ui.filterchip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.state.dashedBorder
import ui.theme.ColorTokens
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valsaria.landlordstudio.data.model.listings.UrlImage
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.core.qualifier.named
import ui.form.ComposeNativeImageSelectionDialog

/**
 * Unless the caller passes one, thumbnails load through the loader Koin provides under the
 * "landlordStudioAuthenticated" qualifier; both callbacks default to doing nothing.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun gallery(imageURLs: List<UrlImage>,
            showAddButton: Boolean,
            showSelectButton: Boolean = false,
            onImageSelected: (UrlImage) -> Unit = {},
            imageLoader: ImageLoader = koinInject(named("landlordStudioAuthenticated")),
            onParamReceived:  (ImageBitmap) -> Unit = {}) {
    // Define the number of columns
    val columns = 3

    // Adjust for any padding if necessary
    val spacing = 8.dp
    // Read once here because ImageRequest.Builder inside the loop needs a Context.
    val context = LocalContext.current

    // Held in remember, so this survives recomposition but resets when gallery leaves composition;
    // non-null means the viewer is open.
    var selectedImage by remember { mutableStateOf<UrlImage?>(null) }
    var showImageSelector by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // The dialog is composed only while an image is selected, and any dismissal clears the
    // selection, which removes it again.
    selectedImage?.let {imageURL ->
        Dialog(onDismissRequest = { selectedImage = null },
               properties = DialogProperties(usePlatformDefaultWidth = false)) {
            // The Box stacks the close button over the slider.
            Box {
                // The slider receives the whole list and starts at the tapped image, and tapping
                // behind it closes the viewer like the close button does.
                CustomSlider(
                    modifier = Modifier.fillMaxSize(),
                    sliderList = imageURLs,
                    startImage = imageURL,
                    onClickBehind = {
                        selectedImage = null
                    }
                )
                // The close button sits at the top-left corner with a 10dp inset.
                FilledIconButton(
                    onClick = {
                        selectedImage = null
                    },
                modifier = Modifier.align(Alignment.TopStart)
                    .padding(10.dp)) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null
                    )
                }
            }

        }
    }

    // After three items the row wraps, so tiles form the grid.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        maxItemsInEachRow = columns
    ) {
        // Images, the add tile and the spacers all share this modifier: weight(1f) splits the
        // row's width equally among its items and aspectRatio(1f) makes each tile square.
        val mod = Modifier.padding(bottom = spacing).aspectRatio(1f).weight(1f).clip(RoundedCornerShape(8.dp))
        imageURLs.forEach { image ->
            Box( modifier =mod){
                // A request is built for each image on each recomposition, with crossfade turned
                // on.
                val request = ImageRequest.Builder(context)
                    .data(image.url)
                    .crossfade(true)
                    .build()
                // The URL doubles as the content description, and Crop fills the square tile.
                AsyncImage(
                    model = request,
                    contentDescription = image.url,
                    imageLoader = imageLoader,
                    modifier = Modifier.fillMaxSize().clickable{
                        // Only the selection changes here, and that change opens the viewer
                        // dialog.
                        selectedImage = image
                    },
                    contentScale = ContentScale.Crop
                )
                // The check button sits at the top-right and only reports the image to
                // onImageSelected, without opening the viewer.
                if(showSelectButton){
                    FilledTonalIconButton(
                        onClick = {
                            onImageSelected(image)
                                  },
                        modifier = Modifier.align(Alignment.TopEnd),
                        colors = IconButtonDefaults.filledTonalIconButtonColors(
                            containerColor = ColorTokens.container(),
                            contentColor = ColorTokens.outline()
                        )) {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null
                        )
                    }
                }
            }
        }
        //Add image action

    ComposeNativeImageSelectionDialog(title = "Choose image",
                                      showDialog =  showImageSelector,
                                      closeDialog = {
                                          showImageSelector = false
                                      },) { bitmap,uri ->
        coroutineScope.launch {
                        // When the picker returns no bitmap nothing is reported, and the uri is
                        // never used. The callback runs in the composition's coroutine scope.
                        bitmap?.let { onParamReceived(it.asImageBitmap()) }
        }
    }

        // The add tile comes after the images and counts as a grid cell.
        if(showAddButton){
           // It is the same square tile, with a 2dp dashed outline of 10dp dashes and 10dp gaps.
           Box(
               modifier = mod.dashedBorder(
                   BorderStroke(
                       width = 2.dp,
                       color = ColorTokens.outline()
                   ),
                   RoundedCornerShape(8.dp),dash = 10.dp, gap = 10.dp
               ).clickable {
                   // The tile, the text button and the icon button all open the image picker.
                   showImageSelector = true
               },
               contentAlignment = Alignment.Center
           ){
               Column(horizontalAlignment = Alignment.CenterHorizontally) {
                   TextButton(onClick = {
                       showImageSelector = true
                   }) {
                       Text(text = "Add image")
                   }
                   IconButton(onClick = {
                       showImageSelector = true
                   },
                   colors = IconButtonDefaults.iconButtonColors(
                       contentColor = ColorTokens.outline()
                   )) {
                       Icon(
                           imageVector = Icons.Default.Add,
                           contentDescription = null
                       )
                   }
               }
           }
        }

        // Add some placeholder boxes if there are not enough images to fill the grid
        val remainder = columns - (imageURLs.size + if (showAddButton) 1 else 0) % columns
        // For example, 4 images plus the add tile gives 5, and 5 % 3 = 2, so one spacer is added.
        // A total of 6 or 0 gives remainder 3, which equals columns, so no spacer is added.
        repeat(if (remainder == columns) 0 else remainder) {
            // Each spacer takes an equal weight, so tiles in a short last row stay one third wide
            // instead of stretching.
            Spacer(modifier = mod)
        }
    }
}
