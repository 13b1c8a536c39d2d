/*
 * Renders one property row of a list as a tappable card, with an optional expanding panel for
 * properties that have several units. UnitPropertyListItem keeps an isExpanded flag that drives
 * the card's shadow, the arrow rotation in PropertyListItemRentPaymentInfo and the unit panel
 * shown through AnimatedIf. For a single-unit property, a tap reports that unit's id. For a
 * multi-unit property, a tap toggles the panel, and the panel's rows and "View property" link
 * report ids. Every selection goes through one onSelectProperty callback as a string id, which is
 * either a unit id or the property id.
 */
package app.ui.property

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.animation.shake.AnimatedIf
import app.ui.form.PaymentFilter
import ui.typography.AppTypography
import ui.theme.ColorTokens
import ui.typography.LinkTypography
import ui.typography.SubtitleTypography
import com.valsaria.landlordstudio.PropertyListItem
import com.valsaria.landlordstudio.R

@Composable
internal fun propertyListItemIcon(property: PropertyListItem) {
    // Fixed 30 dp diameter for the circular identifier icon next to the title.
    val iconSize = 30.dp
    PropertyIdentifierIcon(property.isMultiUnit, iconSize)
}

@Composable
fun UnitPropertyListItem(
    property: PropertyListItem,
    onSelectProperty: (String) -> Unit,
    paymentFilter: PaymentFilter? = null
) {
    // Held in remember, so it survives recomposition but resets to collapsed if the row leaves
    // composition, for example when scrolled out of a lazy list.
    var isExpanded by remember { mutableStateOf(false) }
    // Animates between 0 and 6 and is passed to the Surface as shadowElevation, so the card lifts
    // while the unit panel is open.
    val animatedPadding by animateFloatAsState(
        targetValue = if (isExpanded) 6f else 0f
    )
    Column {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable {
                    // A tap toggles expansion for multi-unit properties and selects directly
                    // otherwise, so single-unit rows never expand.
                    if (property.isMultiUnit) {
                        isExpanded = !isExpanded
                    } else {
                        // Assumes at least one unit exists, since first() throws on an empty list.
                        onSelectProperty(property.units.first().id.toString())
                    }
                },
            shape = MaterialTheme.shapes.medium,
            color = ColorTokens.surface(),
            shadowElevation = animatedPadding.dp
        ) {
            Row(
                modifier = Modifier.padding(
                    horizontal = 12.dp,
                    vertical = 16.dp,
                )
            ) {
                propertyListItemIcon(property)
                Spacer(modifier = Modifier.width(12.dp))
                // Weight 1 makes the title and info take the remaining width, which keeps the rent
                // info or arrow pinned at the right edge.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    propertyListItemTitle(property)
                    propertyListItemInfo(property)
                }

                // The arrow button toggles the same state as a tap on the card, so both controls
                // stay in sync.
                PropertyListItemRentPaymentInfo(
                    property = property,
                    isExpanded = isExpanded,
                    paymentFilter = paymentFilter,
                    onClick = {
                        isExpanded = !isExpanded
                    },
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
        }
        // Drawn below the card so it slides out from underneath it
        AnimatedIf(
            condition = isExpanded,
            modifier = Modifier.zIndex(-1f)
        ) {
            // The 25 dp top padding pushes the first unit row clear of the card that overlaps the
            // panel.
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                modifier = Modifier
                    .padding(
                        start = 10.dp,
                        top = 25.dp,
                        end = 10.dp,
                        bottom = 0.dp
                    )
                    .fillMaxWidth()
            ) {
                // Each unit gets the parent property and the same filter and callback, so a unit
                // tap reports through the same path as the card.
                property.units.forEach { unit ->
                    UnitListItem(
                        unit = unit,
                        parentProperty = property,
                        paymentFilter = paymentFilter,
                        onSelectProperty = onSelectProperty,
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))
                Text(text = "View property",
                    modifier = Modifier
                        .align(Alignment.End)
                        .clickable {
                            // Reports the property id rather than a unit id, so the receiver must
                            // handle both kinds of id.
                            onSelectProperty(property.id.toString())
                        }
                        .padding(end = 8.dp),
                    style = LinkTypography.style.copy(color = ColorTokens.outline()))
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}

@Composable
internal fun propertyListItemTitle(property: PropertyListItem) {
    Column {
        Text(
            text = property.address,
            style = AppTypography.titleMedium
        )
        Spacer(modifier = Modifier.height(5.dp))
        // When the subtitle is null, only the 5 dp spacer follows the address.
        property.subtitle?.let {
            Text(
                text = it,
                style = SubtitleTypography.style,
            )
        }
    }
}

@Composable
internal fun propertyListItemInfo(property: PropertyListItem) {
    // Both branches add the same 9 dp gap, so only the content below it differs.
    if (property.isMultiUnit) {
        Spacer(modifier = Modifier.height(9.dp))
        multiUnitInfo(property)
    } else {
        Spacer(modifier = Modifier.height(9.dp))
        UnitInfo(property = property.units.first())
    }
}

@Composable
internal fun multiUnitInfo(property: PropertyListItem) {
    Row {
        // The count is the full size of the units list and is not narrowed by any payment filter.
        val unitsCount = property.units.size
        Text(
            text = "Units: $unitsCount",
            style = SubtitleTypography.style.copy(color = ColorTokens.subtleText())
        )
    }
}

@Composable
internal fun PropertyListItemRentPaymentInfo(
    property: PropertyListItem,
    isExpanded: Boolean,
    paymentFilter: PaymentFilter?,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    if (property.isMultiUnit) {
        // Turns the down arrow by -180 degrees to point up when expanded, animating back to 0 when
        // collapsed.
        val rotationAngle by animateFloatAsState(
            targetValue = if (isExpanded) -180f else 0f
        )
        IconButton(
            onClick = { onClick() },
            modifier = modifier.rotate(rotationAngle)
        ) {
            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = "Drop Down Arrow"
            )
        }
    } else {
        // A single-unit row shows its only unit's payment status in place of the arrow, narrowed
        // by the optional filter.
        RentPaymentInfo(property = property.units.first(), filter = paymentFilter)
    }
}

@Composable
fun PropertyIdentifierIcon(isMultiUnit: Boolean, size: Dp) {
    // A circle with zero elevation in every interaction state, whose fill colour tells multi-unit
    // (primary) apart from single-unit (outline) properties.
    Card(
        shape = CircleShape,
        colors =
        CardDefaults.cardColors(
            containerColor = if (isMultiUnit) ColorTokens.primary() else ColorTokens.outline()
        ),
        elevation = CardDefaults.cardElevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        modifier = Modifier
            .size(size),
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The image is decorative with a null contentDescription, because its colour and
            // drawable only repeat what the row's text already says.
            Image(
                painter = painterResource(
                    id = if (isMultiUnit) {
                        R.drawable.home
                    } else {
                        R.drawable.user
                    }
                ),
                contentDescription = null,
            )
        }
    }
}
