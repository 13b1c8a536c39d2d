package ui.form

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import styles.TextStyles

/**
 * One photo slot of an ID type (IdEntry): the picked image, or its title and what it must show.
 * A tap opens the take-photo / gallery dialog of the hosting DocumentPickerActivity, whose upload
 * with the id [title] receives the picture.
 */
@Composable
fun ImageEntry(modifier: Modifier = Modifier, title: String, image: ImageBitmap?, description: String) {
    var showDialog by remember { mutableStateOf(false) }
    ImageSelectionDialog(title, showDialog, { showDialog = false }, title)
    Surface(modifier.aspectRatio(1.5f).clickable { showDialog = true }, shape = androidx.compose.material3.MaterialTheme.shapes.medium,
        tonalElevation = 2.dp) {
        if (image != null) {
            Image(image, title, Modifier.fillMaxWidth(), contentScale = ContentScale.Crop)
        } else {
            Column(Modifier.padding(8.dp), Arrangement.spacedBy(4.dp, Alignment.CenterVertically), Alignment.CenterHorizontally) {
                Icon(Icons.Filled.Add, null)
                Text(title, style = TextStyles.labelStyle())
                Text(description, style = TextStyles.bodySmall())
            }
        }
    }
}
