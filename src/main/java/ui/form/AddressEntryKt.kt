/*
 * Renders an address form that either searches for an address through AddressSearchViewModel or
 * lets the user type it in by hand. AddressEntry reads the view model's search state and shows one
 * of two paths: a search field with prediction results, or ManualEntry. Both paths end in
 * AddressTextBoxes, which walks the FullAddressState layout and hands each element to
 * AddressEntryElement. Edits to address fields are sent upward as a function from the current
 * Address to a new one, and the caller applies it. Dropdown elements show a field that opens a
 * SingleSelectDialog; all other elements are ordinary text fields.
 */
package ui.form

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp
import app.animation.shake.AnimatedIf
import app.formui.TextEntryByText
import app.landlord.ui.AddressSearchViewModel
import app.ui.form.FormUiState
import com.valsaria.landlordstudio.data.model.Address

@Composable
fun AddressEntry(
  viewModel: AddressSearchViewModel,
  label: String = "Address entry",
  focusManager: FocusManager
) {
  val address = viewModel.selectedAddress
  val searchText = viewModel.addressSearchValue
  val isSearching = viewModel.showAddress
  val predictions = viewModel.addressPredictions
  val isManualEntry = viewModel.manuallyEnterAddress
  // Starts true and controls whether the "Enter address manually" button is shown. It is set to
  // false during composition once search results appear or manual entry is active, and nothing in
  // this function sets it back to true.
  var _manualSearch = remember { mutableStateOf<Boolean>(true) }
  var manualSearch by _manualSearch

  AnimatedIf(
    condition = isManualEntry,
    falseContent = {
      Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
      ) {
        // Address Search Field
        val searchValue = address.addressLine1 ?: searchText
        AddressSearch(
          textValue = searchText,
          value = searchValue,
          label = label,
          isSearching = isSearching,
          predictions = predictions,
          focusManager = focusManager,
          onValueChange = {
            if (it != address.addressLine1) {
              // No search runs when the new text equals the selected addressLine1, so echoing the
              // selected value back into the field does not start a new lookup.
              viewModel.searchAddresses(it)
            }
          },
          onPlaceSelect = {
            viewModel.fetchPlaceDetails(it ?: "")
          },
        )

        AnimatedIf(manualSearch) {
          TextButton(
            onClick = {
              viewModel.enableManualEntry()
            },
            modifier = Modifier.fillMaxWidth(),
          ) {
            Text("Enter address manually")
          }
        }

        AnimatedIf(isSearching) {
          // Setting this state while the results section composes hides the manual-entry button as
          // soon as fetched details are visible.
          manualSearch = false
          Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
          ) {
            // Display the fetched Address
            AddressTextBoxes(
              fullAddressUIState = viewModel.addressState,
              address = address,
              onManualSearchChanged = { viewModel.updateAddress(it) },
            )
          }
        }
      }
    },
    trueContent = {
      // Manual Address Entry
      manualSearch = false
      ManualEntry(
        focusManager = focusManager,
        fullAddressUIState = viewModel.addressState,
        address = address,
        onManualSearchChanged = { viewModel.updateAddress(it) },
      )
    }
  )
}

/**
 * Renders one layout element for the given address. Dropdown elements get a clickable field backed
 * by a selection dialog, and other elements get an editable text field; both write through
 * applyValue.
 */
@Composable
fun AddressEntryElement(
  modifier: Modifier = Modifier,
  addressEntryElement: FormUiState.AddressElement,
  address: Address,
  onManualSearchChanged: ((Address) -> Address) -> Unit,
  focusManager: FocusManager? = null
) {

  // Despite its name, this flag only controls whether the dialog is visible. A click on the field
  // sets it to true, and submitting or dismissing the dialog sets it to false.
  var _addressFocused = remember { mutableStateOf(false) }
  var isAddressFocused by _addressFocused
  var _dropdownExpanded = remember { mutableStateOf(false) }
  var isDropdownExpanded by _dropdownExpanded
  if (addressEntryElement.isDropdown()) {
    // Once the field holds a non-empty value, this flag becomes true and is never cleared here, so
    // an empty dropdown that was never filled is not shown as an error.
    if (addressEntryElement.fieldValue(address).isNotEmpty()) {
      isDropdownExpanded = true
    }
    // On submit, the chosen text is folded into the caller's address through applyValue inside the
    // updater lambda, and then the dialog closes.
    SingleSelectDialog(
      title = addressEntryElement.title ?: "",
      optionsList = addressEntryElement.options ?: emptyList(),
      submitButtonText = "Select",
      initialValue = addressEntryElement.fieldValue(address),
      showDialog = isAddressFocused,
      onSubmitButtonClick = { text ->
        onManualSearchChanged { address ->
          addressEntryElement.applyValue(
            text,
            address
          )
        }
        isAddressFocused = false
      },
      onDismissRequest = {
        isAddressFocused = false
      },
    )
    fakeTextEntry(
      modifier = modifier.fillMaxWidth().focusable(true),
      label = addressEntryElement.title ?: "",
      value = addressEntryElement.fieldValue(address),
      placeholder = addressEntryElement.hint ?: "",
      isError = isDropdownExpanded && addressEntryElement.isValid(address) == false,
      // Only manually searchable fields open the selection dialog
      onClick = if (addressEntryElement.isManualSearchable()) {
        { isAddressFocused = true }
      } else {
        null
      },
    )
  } else {

    // The field is editable only for manually searchable elements, and it shows an error only when
    // isValid returns exactly false.
    TextEntryByText(
      modifier = modifier,
      label = addressEntryElement.title ?: "",
      placeholder = addressEntryElement.hint ?: "",
      keyboardType = addressEntryElement.keyboardType,
      isError = addressEntryElement.isValid(address) == false,
      value = addressEntryElement.fieldValue(address),
      onValueChange = { text -> onManualSearchChanged { address -> addressEntryElement.applyValue(text, address) } },
      focusManager = focusManager,
      enabled = addressEntryElement.isManualSearchable(),
      keyboardOptions = addressEntryElement.keyboardOptions,
    )
  }
}

/**
 * Lays out the FullAddressState elements in order, placing two adjacent half-width elements in one
 * weighted row.
 */
@Composable
fun AddressTextBoxes(
  address: Address = Address(),
  fullAddressUIState: FormUiState.FullAddressState,
  onManualSearchChanged: ((Address) -> Address) -> Unit,
  focusManager: FocusManager? = null
) {
  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(16.dp),
    horizontalAlignment = Alignment.Start
  ) {
    // Two consecutive half-width elements share one row; the second is then skipped
    var skip = false
    // Example: for the elements [A half, B half, C full, D half], A and B share a row, C stands
    // alone, and D stands alone because it has no next element.
    fullAddressUIState.layout.elements.forEachIndexed { index, element ->
      if (skip) {
        skip = false
        return@forEachIndexed
      }
      // This bounds check keeps the last element from being paired past the end of the list.
      if (fullAddressUIState.layout.elements.size > index + 1) {
        val nextElement = fullAddressUIState.layout.elements[index + 1]
        if (element.isHalfWidth() && nextElement.isHalfWidth()) {
          Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            AddressEntryElement(
              addressEntryElement = element,
              address = address,
              focusManager = focusManager,
              onManualSearchChanged = onManualSearchChanged,
              modifier = Modifier.weight(1f)
            )
            AddressEntryElement(
              addressEntryElement = nextElement,
              address = address,
              focusManager = focusManager,
              onManualSearchChanged = onManualSearchChanged,
              modifier = Modifier.weight(1f)
            )
          }
          // The paired element was already rendered in this row, so the next iteration is skipped
          // to avoid drawing it twice.
          skip = true
          return@forEachIndexed
        }
      }
      // Full-width elements and half-width elements without a half-width neighbour are rendered
      // alone with the default modifier.
      AddressEntryElement(
        addressEntryElement = element,
        address = address,
        focusManager = focusManager,
        onManualSearchChanged = onManualSearchChanged,
      )
    }
  }
}

@Composable
fun ManualEntry(
  address: Address,
  fullAddressUIState: FormUiState.FullAddressState,
  onManualSearchChanged: ((Address) -> Address) -> Unit,
  focusManager: FocusManager? = null
) {
  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(16.dp),
    horizontalAlignment = Alignment.Start
  ) {
    TextEntryByText(
      label = "Address Line 1",
      value = address.addressLine1,
      onValueChange = { text -> onManualSearchChanged { it.copy(addressLine1 = text) } },
      placeholder = "Enter Address Line 1",
      focusManager = focusManager,
    )
    AddressTextBoxes(
      fullAddressUIState = fullAddressUIState,
      address = address,
      focusManager = focusManager,
      onManualSearchChanged = onManualSearchChanged
    )
  }
}
