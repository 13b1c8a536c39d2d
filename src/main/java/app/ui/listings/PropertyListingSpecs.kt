/*
 * Lays out a horizontal row of listing specs: property type, area, bedrooms and bathrooms, each as
 * a small tinted icon followed by text. PropertyListingSpecs pulls these values from a
 * PropertyListingResponseDto, caches them with remember and passes them to PropertySpecs.
 * PropertySpecs can also be called directly with its own values. Any null value drops its whole
 * item, and room counts lose the decimal part when they are whole numbers.
 */
package app.ui.listings

import ui.theme.ColorTokens
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import ui.typography.EstimateFontMedium

@Composable
fun PropertyListingSpecs(
    listing: PropertyListingResponseDto,
    showPropertyType: Boolean,
    modifier: Modifier = Modifier,
) {
    // Property type shows only when showPropertyType is true; otherwise it is null and its icon
    // and text are omitted.
    val type = remember(listing, showPropertyType) {
        // takeIf applies to the result of the safe-call chain, so a null property and a hidden
        // type both give null.
        listing.property?.propertyType.takeIf { showPropertyType }
    }
    // Each value is kept across recompositions of this call and recomputed when its remember keys
    // change.
    val area = remember(listing) {
        // asAnnotatedString only runs when both property and area are non-null; otherwise area
        // stays null and the area item is left out.
        listing.property?.area?.asAnnotatedString()
    }
    val beds = remember(listing) {
        listing.property?.bedrooms
    }
    val baths = remember(listing) {
        listing.property?.bathrooms
    }
    PropertySpecs(
        modifier = modifier,
        propertyType = type,
        area = area,
        bedrooms = beds,
        bathrooms = baths,
    )
}

/**
 * Every parameter defaults to null, so callers pass only the items they want shown. A call with no
 * values gives an empty Row.
 */
@Composable
fun PropertySpecs(
    modifier: Modifier = Modifier,
    propertyType: String? = null,
    area: AnnotatedString? = null,
    bedrooms: Double? = null,
    bathrooms: Double? = null,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The items keep a fixed order: type, area, bedrooms, bathrooms. Each of the first three
        // ends with an 8 dp spacer, so with bathrooms null the row ends on the bedrooms spacer.
        propertyType?.let { type ->
            Icon(
                painter = painterResource(R.drawable.credit_card),
                contentDescription = "House type",
                modifier = Modifier.size(12.dp),
                tint = ColorTokens.specIconTint()
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = type,
                style = EstimateFontMedium()
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        area?.let { area ->
            Icon(
                painter = painterResource(R.drawable.area),
                contentDescription = "Area",
                modifier = Modifier.size(12.dp),
                tint = ColorTokens.specIconTint()
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = area,
                style = EstimateFontMedium()
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        bedrooms?.toDouble()?.let { bedrooms ->
            Icon(
                painter = painterResource(R.drawable.ic_bed),
                contentDescription = "Beds",
                modifier = Modifier.size(12.dp),
                tint = ColorTokens.specIconTint()
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Whole counts are printed as integers and fractional ones as the full Double, so 3.0
            // shows as 3 and 2.5 shows as 2.5.
            Text(
                text = if (hasFraction(bedrooms)) bedrooms.toString() else bedrooms.toInt().toString(),
                style = EstimateFontMedium()
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        bathrooms?.toDouble()?.let { bathrooms ->
            Icon(
                painter = painterResource(R.drawable.ic_bath),
                contentDescription = "Baths",
                modifier = Modifier.size(12.dp),
                tint = ColorTokens.specIconTint()
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Bathrooms use the same rule, so 1.0 shows as 1 and 1.5 as 1.5. No spacer follows
            // because this is always the last item.
            Text(
                text = if (hasFraction(bathrooms)) bathrooms.toString() else bathrooms.toInt().toString(),
                style = EstimateFontMedium()
            )
        }
    }
}

/**
 * The remainder by 1.0 keeps the fractional part with the sign of the value, so 2.5 gives 0.5 and
 * -2.5 gives -0.5, and both count as fractional. NaN and infinities give NaN, which also counts as
 * fractional and is then printed through toString.
 */
private fun hasFraction(value: Double) = value % 1.0 != 0.0
