/*
 * Renders a read-only property dropdown, with an extra organisation option, filled from properties
 * loaded by a Koin-provided PropertiesViewModel. The selected property comes from matching
 * propertyId against the loaded list. Focus changes set the dropdown's expanded flag, and the menu
 * opens only while nothing is selected. Choices go back to the caller through selectProperty and
 * selectOrganisation; the extension functions at the bottom only read or write a state's value.
 */
package app.ui.reminder

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.Property
import app.onboarding.PropertiesViewModel
import org.koin.androidx.compose.koinViewModel
import ui.form.singleSelectProperty
import ui.theme.InputBackground

@Composable
fun PropertySelectionEntry(
    propertyId: Int?,
    selectProperty: (property: Property) -> Unit,
    orgSelected: Boolean,
    selectOrganisation: () -> Unit,
) {
    val propertyViewModel: PropertiesViewModel = koinViewModel()
    // Keyed on Unit, so the load request runs once when this entry enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        propertyViewModel.loadProperties()
    }
    // Starts as an empty list, so the menu lists no properties until the view model's flow emits.
    val properties =
        propertyViewModel.properties.collectAsState(initial = listOf())
    val isPropertyFocused = remember {
        mutableStateOf(false)
    }

    val dropdownExpanded = remember {
        mutableStateOf(false)
    }

    // Recomputed when the id or the list changes; null when propertyId is null or no loaded
    // property has that id, e.g. id 7 against ids 3 and 5.
    val selectedProperty = remember(propertyId, properties.getProperties()) {
        derivedStateOf { properties.getProperties().find { propertyId != null && it.id == propertyId } }
    }
    singleSelectProperty(properties = properties.getProperties(),
        selectProperty = { selectProperty(it) },
        selectedProperty = selectedProperty.getSelectedProperty(),
        required = true,
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged {
                if (it.isFocused) {
                    isPropertyFocused.setPropertyFocused(true)
                } else {
                    // isPropertyFocused is set true on focus and never reset here, so losing focus
                    // after any earlier focus expands the dropdown, while an unfocused event
                    // before the first focus sets it false.
                    dropdownExpanded.setDropdownExpanded(isPropertyFocused.isPropertyFocused())

                }
            },
        readOnly = true,
        showOrgOption = true,
        selectOrganisation = selectOrganisation,
        orgSelected = orgSelected,
        labelText = "Property",
        placeholder = { Text(text = stringResource(R.string.onbSelectProperty)) },
        expanded = dropdownExpanded.getDropdownExpanded() && selectedProperty.getSelectedProperty() == null && !orgSelected,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = InputBackground,
            unfocusedContainerColor = InputBackground,
            disabledContainerColor = InputBackground,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
}

private fun State<List<Property>>.getProperties(): List<Property> {
    return value
}

private fun MutableState<Boolean>.isPropertyFocused(): Boolean {
    return value
}

private fun MutableState<Boolean>.setPropertyFocused(isPropertyFocused: Boolean) {
    value = isPropertyFocused
}

private fun MutableState<Boolean>.getDropdownExpanded(): Boolean {
    return value
}

private fun MutableState<Boolean>.setDropdownExpanded(expanded: Boolean) {
    value = expanded
}

private fun State<Property?>.getSelectedProperty(): Property? {
    return value
}
