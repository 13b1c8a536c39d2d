/*
 * Renders the property-details step of the estimate flow: an area field whose label carries a unit
 * chosen from the selected address's country, bedroom and bathroom fields, and a valuation field.
 * Each field reads its value from the view model and sends edits back through the matching update
 * method. The valuation field is gated by a local checkbox state. While it is unchecked, the field
 * shows the stored valuation reformatted as an amount and drops edits. While it is checked, the
 * field shows the raw stored text and passes edits to the view model.
 */
package ui.createproperty

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import app.formui.TextEntry
import app.formui.TextEntryByText
import app.landlord.ui.AppUtils
import app.onboarding.PropertyEstimateViewModel
import app.repository.CountryLookup
import area.AreaUnitMapper
import com.valsaria.landlordstudio.data.model.listings.AreaUnit
import ui.typography.darkgrey
import java.math.BigDecimal

@Composable
fun PropertyDetailsScreen(viewModel: PropertyEstimateViewModel) {
    val density = LocalDensity.current

    // Area unit follows the property's country, metric when it cannot be resolved
    val areaUnit =
        buildAnnotatedString {
            // The country goes through lookup and then mapping, and a null at any step (no
            // country, unknown country or no mapping) falls back to M2. The resolved unit is the
            // receiver for addUnit, which writes it into the builder with darkgrey styling.
            with(
                viewModel.selectedAddress.country?.let {
                    CountryLookup.findCountry(it)
                }?.let {
                    AreaUnitMapper.mapCountry(it)
                }?.unit ?: AreaUnit.M2,
            ) {
                addUnit(this@buildAnnotatedString, darkgrey)
            }
        }
    val areaLabel =
        buildAnnotatedString {
            append("Area (")
            // Appending the annotated string keeps the unit's styling inside the plain label text.
            append(areaUnit)
            append(")")
        }

    val area = viewModel.area
    val bedrooms = viewModel.bedrooms
    val bathrooms = viewModel.bathrooms
    // This is a var only so the display copy can be reformatted below; the view model's stored
    // valuation is left unchanged.
    var valuation = viewModel.valuation

    Text(
        text = "Check basic details are correct and edit if need be.",
        style = darkgrey,
    )
    TextEntry(
        areaLabel,
        onValueChange = { viewModel.updateArea(it) },
        value = area,
        density = density,
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal),
        placeholder = "Enter Area",
    )
    TextEntryByText(
        "Bedrooms",
        onValueChange = { viewModel.updateBedrooms(it) },
        value = bedrooms,
        density = density,
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal),
        placeholder = "Enter Bedrooms",
    )
    TextEntryByText(
        "Bathrooms",
        onValueChange = { viewModel.updateBathrooms(it) },
        value = bathrooms,
        density = density,
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal),
        placeholder = "Enter Bathrooms",
    )

    // Because of remember, the checkbox state survives recomposition. It starts false, so the
    // field first shows the formatted value and ignores typing.
    var spaceCheckValue by remember { mutableStateOf(false) }

    // While the field is inactive the valuation is shown formatted; unparsable input is shown empty
    if (!spaceCheckValue) {
        valuation =
            try {
                if (valuation.isNotEmpty()) {
                    // For example, "250000" is parsed to a BigDecimal and passed to formatAmount.
                    // Text such as "abc" throws NumberFormatException and is shown as empty.
                    AppUtils.formatAmount(BigDecimal(valuation), false).toString()
                } else {
                    ""
                }
            } catch (e: NumberFormatException) {
                ""
            }
    }
    TextEntryByText(
        "Current Valuation",
        onValueChange = {
            if (spaceCheckValue) {
                // Input typed while unchecked is discarded, so the field keeps showing the
                // formatted stored value.
                viewModel.updateValuation(it)
            }
        },
        value = valuation,
        density = density,
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal),
        placeholder = "Enter Current Valuation",
        checkBoxOnCheckChanged = { spaceCheckValue = it },
    )
}
