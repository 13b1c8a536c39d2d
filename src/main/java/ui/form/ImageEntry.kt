package ui.form

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.listing.ImageItem
import styles.TextStyles
import ui.theme.Dimens

/** The background and content colours of an image card. */
data class ImageEntryColors(val background: Color, val content: Color)

/**
 * One picture card of an editable gallery. Empty (item null) it reads "Add media"; with a picture
 * it shows it with an "Edit" mark and, when an icon is given, a button that deletes it. A tap opens
 * the camera/gallery picker, whose picture goes to onPictureSelected with its content type.
 */
@Composable
fun NativeImageEntry(
    modifier: Modifier = Modifier,
    title: String,
    item: ImageItem?,
    onPictureSelected: (ImageBitmap, String?) -> Unit,
    onPictureDeleted: () -> Unit = {},
    icon: ImageVector? = null,
    colors: ImageEntryColors = ImageEntryColors(ui.theme.ColorTokens.entryBackground, ui.theme.ColorTokens.entryContent),
    aspectRatio: Float? = null,
) {
    val context = LocalContext.current
    var showPicker by remember { mutableStateOf(false) }
    ComposeNativeImageSelectionDialog(title = title.ifEmpty { "Choose image" }, showDialog = showPicker, closeDialog = { showPicker = false }) { bitmap, uri ->
        bitmap?.let { onPictureSelected(it.asImageBitmap(), uri?.let { u -> context.contentResolver.getType(u) }) }
    }
    Surface(
        modifier = (aspectRatio?.let { modifier.aspectRatio(it) } ?: modifier).clickable { showPicker = true },
        color = colors.background,
        contentColor = colors.content,
        shape = androidx.compose.material3.MaterialTheme.shapes.medium,
    ) {
        if (item == null) {
            Column(Modifier.fillMaxWidth().padding(Dimens.contentPadding()), Arrangement.Center, Alignment.CenterHorizontally) {
                Text("Add media", style = TextStyles.labelStyle())
                Spacer(Modifier.height(10.dp))
                Icon(Icons.Default.Add, "Add media")
            }
        } else {
            Box {
                GalleryImageItem(Modifier.fillMaxSize(), title, item.image, null, false)
                Icon(Icons.Default.Edit, "Edit", Modifier.align(Alignment.BottomEnd).padding(4.dp).size(Dimens.iconSize()))
                icon?.let { IconButton(onClick = onPictureDeleted, modifier = Modifier.align(Alignment.TopEnd)) { Icon(it, "Delete") } }
            }
        }
    }
}

/** A picture card that can't be changed; the caller's modifier makes it open the pager. */
@Composable
fun FrozenImageEntry(modifier: Modifier = Modifier, title: String, image: ImageBitmap?, editable: Boolean = false) {
    Surface(modifier.aspectRatio(1f), shape = androidx.compose.material3.MaterialTheme.shapes.medium) {
        GalleryImageItem(Modifier.fillMaxSize(), title, image, null, !editable)
    }
}

/** The picture itself (filling or fitting its box), or a spinner while it is still loading. */
@Composable
fun GalleryImageItem(modifier: Modifier, title: String, image: ImageBitmap?, onClick: (() -> Unit)?, fit: Boolean) {
    Box(onClick?.let { modifier.clickable(onClick = it) } ?: modifier, contentAlignment = Alignment.Center) {
        if (image == null) CircularProgressIndicator()
        else Image(image, title, Modifier.fillMaxSize(), contentScale = if (fit) ContentScale.Fit else ContentScale.Crop)
    }
}
