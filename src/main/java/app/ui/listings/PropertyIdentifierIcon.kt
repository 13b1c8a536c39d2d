/*
 * Draws a circular surface whose background color follows isHighlighted, filled with a remote
 * image when a url is present and with a local drawable otherwise. The remote image is loaded
 * through an ImageLoader injected from Koin by a named qualifier. The request does both fetching
 * and transformation on the IO dispatcher, with a crossfade when the image arrives.
 */
package app.ui.listings

import ui.theme.ColorTokens
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.listings.UrlImage
import kotlinx.coroutines.Dispatchers
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

@Composable
fun PropertyIdentifierIcon(
    isHighlighted: Boolean,
    modifier: Modifier = Modifier,
    image: UrlImage? = null
) {
    Surface(
        modifier = modifier,
        shape = CircleShape,
        color = if (isHighlighted) ColorTokens.highlightedBackground() else ColorTokens.defaultBackground(),
        elevation = 0.dp
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // A null image and an image whose url is null both fall through to the run branch,
            // because the let block returns Unit rather than null. So the local drawable also
            // shows when an image object exists but carries no url.
            image?.url?.let { imageUrl ->
                // Image loader that sends authenticated requests
                val imageLoader = koinInject<ImageLoader>(qualifier = named("landlordStudioAuthenticated"))
                // ContentScale.Crop scales the picture to cover the whole box, and the Surface
                // clips the overflow to its CircleShape.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(imageUrl)
                        .crossfade(true)
                        .dispatcher(Dispatchers.IO)
                        .transformationDispatcher(Dispatchers.IO)
                        .build(),
                    contentDescription = imageUrl,
                    imageLoader = imageLoader,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } ?: run {
                // The fallback icon follows isHighlighted, as the background color does.
                val iconRes = if (isHighlighted) {
                    R.drawable.ic_home_search
                } else {
                    R.drawable.accounadd
                }
                // fillMaxSize(0.6f) draws the icon at 60 percent of the available size, leaving a
                // margin inside the circle.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(0.6f)
                )
            }
        }
    }
}
