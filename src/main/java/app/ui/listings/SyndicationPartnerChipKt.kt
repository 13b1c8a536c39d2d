/*
 * Renders one syndication partner as a tappable white chip showing the partner's logo, or its name
 * when there is no logo, with a link icon at the far end. Whether partner.url is null or blank
 * decides three things together: the click handler, a greyscale filter on the logo, and the icon
 * and tint at the end.
 */
package app.ui.listings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.LinkOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.valsaria.landlordstudio.data.model.listings.syndication.SyndicationPartnerDto

import ui.theme.ChipBorderColor
import ui.theme.InactiveLinkColor
import ui.theme.LinkColor

@Composable
fun SyndicationPartnerChip(partner: SyndicationPartnerDto, modifier: Modifier = Modifier) {
    // Read here in composition because the click lambda runs later, outside composable scope,
    // where .current cannot be read.
    val uriHandler = LocalUriHandler.current
    Surface(
        // Only partners with a link open it when tapped
        modifier = modifier.then(
            if (!partner.url.isNullOrBlank()) {
                Modifier.clickable { uriHandler.openUri(partner.url) }
            } else {
                Modifier
            }
        ),
        shape = MaterialTheme.shapes.large,
        color = Color.White,
        border = BorderStroke(1.dp, ChipBorderColor)
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 7.dp)
                .height(IntrinsicSize.Max),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When getLogo() returns null, the elvis below shows the partner's name as text
            // instead.
            partner.getLogo()?.let { logo ->
                Image(
                    painter = painterResource(logo),
                    contentDescription = "",
                    modifier = Modifier.fillMaxHeight(),
                    // Greyscale the logo when the partner has no link
                    colorFilter = if (partner.url.isNullOrBlank()) {
                        // A saturation of 0 turns every colour into its grey value.
                        ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
                    } else {
                        null
                    }
                )
            } ?: Text(partner.name, modifier = Modifier.fillMaxHeight())
            // The weighted spacer takes all leftover width, which pushes the icon to the trailing
            // edge.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                imageVector = Icons.Default.Link.takeIf { !partner.url.isNullOrBlank() } ?: Icons.Default.LinkOff,
                contentDescription = "Link",
                tint = LinkColor.takeIf { !partner.url.isNullOrBlank() } ?: InactiveLinkColor
            )
        }
    }
}
