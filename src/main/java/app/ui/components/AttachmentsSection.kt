package app.ui.components

import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.listing.ImageItem
import ui.filter.PagedItemsViewModel
import ui.typography.LabelTextStyle

/**
 * The images attached to a form, held by [viewModel]: each can be removed, and while fewer than
 * [maxFiles] are attached (and [enabled]) one more is picked from the device.
 */
@Composable
fun AttachmentsSection(modifier: Modifier, enabled: Boolean, viewModel: PagedItemsViewModel<ImageItem>, maxFiles: Int) {
    val context = LocalContext.current
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri ?: return@rememberLauncherForActivityResult
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            ?: return@rememberLauncherForActivityResult
        viewModel.addItem(ImageItem(image = bitmap.asImageBitmap(), contentType = context.contentResolver.getType(uri)))
    }
    Column(modifier) {
        Text("Attachments", style = LabelTextStyle)
        viewModel.visibleItems.forEachIndexed { index, item ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                item.image?.let { Image(it, contentDescription = null, modifier = Modifier.size(64.dp)) }
                if (enabled) IconButton(onClick = { viewModel.removeAt(index) }) { Icon(Icons.Default.Close, "Remove attachment") }
            }
        }
        if (enabled && viewModel.visibleItems.size < maxFiles) {
            TextButton(onClick = { picker.launch("image/*") }) { Text("Add attachment") }
        }
    }
}
