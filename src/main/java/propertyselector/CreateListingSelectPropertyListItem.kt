/*
 * Draws one property as a rounded card for the selection list: a 60dp square icon on the left,
 * then a column with the address, its location line and the area, bedroom and bathroom specs. Both
 * the Box and the Row take their intrinsic minimum height so the icon and the text column share
 * one height, and the caller's modifier only reaches the outer Surface.
 */
package propertyselector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.ui.listings.PropertyIdentifierIcon
import app.ui.listings.PropertySpecs

import com.valsaria.landlordstudio.data.model.Property

import ui.typography.subtitleTextStyle

import ui.theme.ColorTokens

@Composable
fun CreateListingSelectPropertyListItem(
    property: Property,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        color = ColorTokens.surfaceBackground()
    ) {
        // IntrinsicSize.Min makes the card as tall as its tallest child needs, which gives
        // fillMaxHeight a bounded height to fill.
        Box(
            Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
        ) {
            Row(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {

                // 20.dp * 3 gives a 60dp square; isMultiUnit is the only property data the icon
                // receives.
                PropertyIdentifierIcon(
                    property.isMultiUnit,
                    modifier = Modifier.aspectRatio(1F).size(20.dp * 3, 20.dp * 3).fillMaxHeight()
                )
                Spacer(modifier = Modifier.width(8.dp))
                // weight(1F) gives the text column the width left after the icon and the 8dp
                // spacer, so the one-line texts ellipsize instead of pushing the row wider.
                Column(
                    modifier = Modifier.weight(1F),
                ) {
                    // Title Text
                    Text(
                        text = property.address?.formattedAddress() ?: "",
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Black),
                    )

                    // A null address shows empty text here and in the location line rather than
                    // removing the rows.
                    Spacer(modifier = Modifier.height(8.dp))

                    //Location Text
                    Text(
                        text = property.address?.formattedLocationOfAddress() ?: "",
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = subtitleTextStyle(),
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // propertyType is passed as null; area is converted to annotated text only
                    // when it is present.
                    PropertySpecs(
                        propertyType = null,
                        area = property.area?.asAnnotatedString(),
                        bedrooms = property.bedrooms,
                        bathrooms = property.bathrooms
                    )

                    // Adds 8dp below the specs, on top of the Row's own 8dp padding.
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}
