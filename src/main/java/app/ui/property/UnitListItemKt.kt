/*
 * Renders one rental unit as a clickable list row: a surface holding a left column (unit name over
 * the parent property's address, then UnitInfo) and RentPaymentInfo pushed to the right edge.
 * Tapping the row passes the unit's id, as a string, to onSelectProperty.
 * UnitPropertyListItemStatus draws a small round status dot coloured by getStatusIconColor.
 * Outside previews, it shows the dot only when the account's country check passes.
 */
package app.ui.property

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import app.landlord.ui.AccountJsonParser
import app.repository.CountryLookup
import app.state.getStatusIconColor
import app.ui.form.PaymentFilter
import com.valsaria.landlordstudio.PropertyListItem
import com.valsaria.landlordstudio.RentBill
import com.valsaria.landlordstudio.data.model.locale.ISOCountryCode
import ui.theme.ColorTokens
import ui.typography.listSubtitleStyle
import ui.typography.listTitleStyle

@Composable
fun UnitListItem(
    unit: RentBill,
    parentProperty: PropertyListItem,
    paymentFilter: PaymentFilter?,
    onSelectProperty: (String) -> Unit,
) {
    val shape = MaterialTheme.shapes.medium
    val containerColor = ColorTokens.surface
    // The clickable modifier sits on the Surface, so the whole row, including its padding, is the
    // tap target.
    Surface(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable { onSelectProperty(unit.id.toString()) },
        shape = shape,
        color = containerColor,
    ) {
        Row(
            modifier =
                Modifier.padding(
                    horizontal = 12.dp,
                    vertical = 16.dp,
                ),
            horizontalArrangement = Arrangement.Start,
        ) {
            Column {
                UnitListItemTitle(unit, parentProperty)
                UnitPropertyListItemInfo(unit)
            }
            // The weighted spacer takes all width the two sides leave free, so RentPaymentInfo is
            // pushed to the row's end whatever the title length.
            Spacer(Modifier.weight(1f))
            RentPaymentInfo(unit, Modifier.align(Alignment.CenterVertically), paymentFilter)
        }
    }
}

@Composable
fun UnitListItemTitle(
    unit: RentBill,
    parentProperty: PropertyListItem,
) {
    Column {
        // A null unit name becomes empty text, so the title line and the 5dp gap below it are
        // still laid out.
        Text(unit.unitName ?: "", style = listTitleStyle)
        Spacer(Modifier.height(5.dp))
        Text(parentProperty.address, style = listSubtitleStyle)
    }
}

@Composable
fun UnitPropertyListItemInfo(property: RentBill) {
    // This is called inside the Column of UnitListItem, so the spacer adds vertical space above
    // UnitInfo.
    Spacer(Modifier.height(9.dp))
    UnitInfo(property)
}

@Composable
fun UnitPropertyListItemStatus(
    property: RentBill,
    paymentFilter: PaymentFilter?,
) {
    // LocalInspectionMode is true in Compose previews, and this branch keeps the account lookup
    // out of them.
    if (!LocalInspectionMode.current) {
        val account = AccountJsonParser.getAccount()

        // The status dot is only shown for accounts located in the US
        val usd =
            account.countryCode?.let(CountryLookup::findCountry)?.isoCountryCode == ISOCountryCode.US
        // This is false when the account has no country code, when CountryLookup finds no country,
        // or when the match is a non-US code; in each of those cases nothing is drawn.
        if (usd) {
            val color =
                getStatusIconColor(property, paymentFilter)
            // A null colour from getStatusIconColor means no dot, and nothing takes its place.
            if (color != null) {
                Box(
                    modifier =
                        Modifier
                            .size(10.dp)
                            .clip(CircleShape)
                            .background(color),
                )
            }
        }
    } else {
        // In preview mode the dot depends only on the colour, with no country check.
        val color = getStatusIconColor(property, paymentFilter)
        if (color != null) {
            Box(
                modifier =
                    Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(color),
            )
        }
    }
}
