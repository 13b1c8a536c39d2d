/*
 * Lists the properties still open for a listing: a Koin-provided PropertiesViewModel loads
 * properties once, a remembered derived value drops those already listed, and the rest go to
 * CreateListingSelectPropertyList.
 */
package propertyselector

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import app.onboarding.PropertiesViewModel

import com.valsaria.landlordstudio.data.model.Property

import org.koin.androidx.compose.koinViewModel

@Composable
fun CreateListingSelectProperty(
    existingPropertyListingPropertyIds: List<String>,
    select: (Property) -> Unit
) {
    val viewModel: PropertiesViewModel = koinViewModel()
    val propertiesState = viewModel.properties.collectAsState()
    // Recomputed when either the id list or the property list changes; property ids are matched by
    // their toString() form.
    val allPropertiesState by remember(existingPropertyListingPropertyIds, propertiesState.value) {
        derivedStateOf {
            propertiesState.value.filter {
                 when {
                    it.isMultiUnit -> {
                        // A multi-unit property is kept if any unit is unlisted: units 5 and 6
                        // with ids ["5"] leaves 6, so it stays.
                        val units = it.getUnits(propertiesState.value)
                        val unitsWithoutListings = units.filter { // Units not yet linked to a listing
                            it.id.toString() !in existingPropertyListingPropertyIds
                        }
                        // Keep the property if any of its units has no listing
                        unitsWithoutListings.isNotEmpty()
                    }
                     else -> {
                         it.id.toString() !in existingPropertyListingPropertyIds
                     }
                }
            }
        }
    }

    // Keyed on Unit, so loading runs once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadProperties()
    }

    CreateListingSelectPropertyList(
        properties = allPropertiesState,
        select = { select(it) }
    )
}
