/*
 * Runs the images step of listing creation as a single-page form built from the listing's image
 * URLs, plus callbacks for adding and deleting images. Unlike the other steps, it keeps no
 * editable request: form changes go to an empty lambda, and continuing just calls next.
 */
package app.listings.createflow

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import app.ui.filterchip.SinglePageFormEntriesList
import androidx.compose.ui.graphics.ImageBitmap
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import com.valsaria.landlordstudio.data.model.listings.UrlImage

@Composable
fun CreateListingImagesQuestions(
    listing: PropertyListingResponseDto,
    enabled: Boolean,
    addImage: (ImageBitmap) -> Unit,
    deleteImage: (UrlImage) -> Unit,
    next: () -> Unit
) {
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    // Rebuilt when the listing instance changes. A null result from getUrls becomes an empty list,
    // so the form always receives a list.
    val imagesFormData by remember(listing) {
        derivedStateOf {
            ImagePickerDataClass(
                images = listing.getUrls(context) ?: emptyList(),
                addImage = { addImage(it) },
                deleteImage = { deleteImage(it) })
        }
    }
    val images = imagesFormData
    val focusManager = LocalFocusManager.current

    // The continue lambda is remembered per next, so a new next from the caller replaces the old
    // one.
    SinglePageFormEntriesList(
        scrollState,
        images,
        {},
        focusManager,
        remember(next) { { next() } },
        "Continue",
        false,
        enabled = enabled,
        formDescriptionComposables = ImagesQuestionsComposables.lambda1,
        onBack = {}
    )
}
