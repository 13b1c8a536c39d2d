/*
 * Builds the property selector of the report form and keeps the request's propertyIds and
 * includeOrganisation in step with it. PropertyInput narrows the listings once and preselects all
 * of them on first composition. After that, it turns each selection event into a new copy of the
 * request for the callback. Ids travel as Ints parsed from each listing's externalId string, and
 * are matched back to listings by string comparison.
 */
package app.ui.reporting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model.Listing
import com.valsaria.landlordstudio.data.model.reports.definition.Inputs
import com.valsaria.landlordstudio.data.model.reports.definition.OrganisationInputType
import com.valsaria.landlordstudio.data.model.reports.definition.PropertyInputType
import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import ui.form.FormEntry
import ui.form.PropertyOrOrgSelectionEntry

/**
 * Emits nothing when inputs.properties is null.
 */
@Composable
fun PropertiesInputFormEntry(
    inputs: Inputs,
    userInputs: GenerateReportRequest,
    properties: ArrayList<Listing>,
    changeInputs: (GenerateReportRequest) -> Unit
) {
    inputs.properties?.let { propertyInputType ->
        FormEntry(
            { Text("Properties") }
        ) {
            PropertyInput(
                propertyInputType,
                inputs.includeOrganisation,
                userInputs,
                properties
            ) { userInputs: GenerateReportRequest ->
                changeInputs(userInputs)
            }
        }

        Spacer(
            modifier = Modifier
                .height(16.dp)
        )
    }
}

/**
 * The callbacks close over this composition's userInputs, so the caller must recompose with each
 * new request before the next event builds on it.
 */
@Composable
fun PropertyInput(
    propertyInputType: PropertyInputType,
    includeOrganisations: OrganisationInputType?,
    userInputs: GenerateReportRequest,
    properties: ArrayList<Listing>,
    changeUserInput: (GenerateReportRequest) -> Unit,
) {

    // Computed once for the lifetime of this composable
    val filteredProperties: List<Listing> = remember {
        // remember has no keys, so a later change to propertyInputType or properties does not
        // refresh this list.
        when (propertyInputType) {
            // NoUnits keeps only listings whose parent is null.
            PropertyInputType.NoUnits -> properties.filter { it.parent == null }
            PropertyInputType.AllProperties -> properties
        }
    }

    // Keyed on Unit, this runs once on entering composition and replaces any existing propertyIds
    // with all filtered properties. includeOrganisation becomes true whenever an organisation
    // input type is set, even when selection is not allowed.
    LaunchedEffect(Unit) {
        changeUserInput(
            userInputs.copy(
                includeOrganisation = includeOrganisations != null,
                propertyIds = filteredProperties.map { it.externalId.toInt() }
            )
        )
    }

    // Ids are resolved against the unfiltered list, and an id with no matching listing is dropped.
    // For example, 7 does not match externalId "007".
    val viewedProperties = userInputs.propertyIds?.mapNotNull { p ->
        properties.find { it.externalId == p.toString() }
    } ?: listOf()
    // Select all is shown only for AllProperties and turns the organisation on. Remove all clears
    // both.
    PropertyOrOrgSelectionEntry(
        itemSelected = { property ->
            changeUserInput(
                userInputs.copy(
                    propertyIds = userInputs.propertyIds.orEmpty().plus(
                        property.externalId.toInt()
                    )
                )
            )
        },
        itemUnselected = { property ->
            changeUserInput(
                userInputs.copy(
                    propertyIds = userInputs.propertyIds.orEmpty().mapNotNull { p ->
                        if (p != property.externalId.toInt()) {
                            // Every copy of the unselected id is removed.
                            return@mapNotNull p
                        }
                        return@mapNotNull null
                    },
                )
            )
        },
        selectedProperties = viewedProperties,
        allProperties = filteredProperties,
        filterTitle = "Properties",
        selectOrg = { changeUserInput(userInputs.copy(includeOrganisation = true)) },
        unselectOrg = { changeUserInput(userInputs.copy(includeOrganisation = false)) },
        includeOrg = userInputs.includeOrganisation == true,
        selectable = true,
        showSelectAll = propertyInputType == PropertyInputType.AllProperties,
        showOrganisationSelection = includeOrganisations == OrganisationInputType.AllowOrganisationSelect,
        selectAll = {
            changeUserInput(
                userInputs.copy(
                    propertyIds = filteredProperties.map { it.externalId.toInt() },
                    includeOrganisation = true
                )
            )
        },
        removeAll = {
            changeUserInput(
                userInputs.copy(
                    propertyIds = listOf(),
                    includeOrganisation = false
                )
            )
        },
    )
}
