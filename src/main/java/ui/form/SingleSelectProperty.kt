/*
 * Renders a text field anchored to an exposed drop-down of properties, with an optional
 * organisation entry first. The field's text is recomputed on each composition from orgSelected
 * and selectedProperty. The caller owns the choice: it receives it through selectProperty or
 * selectOrganisation and passes it back. Only the open/closed flag is kept here.
 */
package ui.form

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.format.LocaleTerms
import com.valsaria.landlordstudio.data.model.Property

/**
 * A drop-down of the account's properties, optionally led by the organisation; the field shows the
 * chosen property's address or the organisation word. [expanded] opens the list from outside.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun singleSelectProperty(
    properties: List<Property>,
    selectProperty: (Property) -> Unit,
    selectedProperty: Property?,
    required: Boolean = false,
    modifier: Modifier = Modifier,
    readOnly: Boolean = true,
    showOrgOption: Boolean = false,
    selectOrganisation: () -> Unit = {},
    orgSelected: Boolean = false,
    labelText: String = "",
    placeholder: @Composable (() -> Unit)? = null,
    expanded: Boolean = false,
    colors: TextFieldColors = TextFieldDefaults.colors(),
) {
    // Keyed on expanded, so a new value from the caller recreates the state and resets the menu to
    // it. Between such changes, the user's opening and closing stay local.
    var open by remember(expanded) { mutableStateOf(expanded) }
    // orgSelected wins over selectedProperty. With neither set, or with a property that has no
    // address, the field shows an empty string.
    val text = when {
        orgSelected -> LocaleTerms.getOrganisationWord()
        else -> selectedProperty?.address?.formattedAddress() ?: ""
    }
    ExposedDropdownMenuBox(expanded = open, onExpandedChange = { open = it }) {
        // Typed input is dropped even when readOnly is false, because onValueChange ignores it and
        // the value is always recomputed from the selection.
        TextField(
            value = text,
            onValueChange = {},
            readOnly = readOnly,
            label = { Text(if (required) "$labelText *" else labelText) },
            placeholder = placeholder,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = open) },
            colors = colors,
            modifier = modifier.menuAnchor(),
        )
        ExposedDropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            if (showOrgOption) {
                DropdownMenuItem(
                    text = { Text(LocaleTerms.getOrganisationWord()) },
                    onClick = { open = false; selectOrganisation() }
                )
            }
            // Each item closes the menu before reporting the choice. A property without an address
            // gets a blank row that can still be selected.
            properties.forEach { property ->
                DropdownMenuItem(
                    text = { Text(property.address?.formattedAddress() ?: "") },
                    onClick = { open = false; selectProperty(property) }
                )
            }
        }
    }
}
