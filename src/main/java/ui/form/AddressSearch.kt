/*
 * Shows a text entry and, beneath it, a tappable list of Places autocomplete predictions. The
 * caller owns the text, the predictions and what a pick does. isSearching picks which of the two
 * strings the field shows, and it also hides the list.
 */
package ui.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp
import app.formui.TextEntryByText
import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * The address search field and, below it while no address is shown, the Places predictions for
 * the typed text; picking one reports its place id.
 */
@Composable
fun AddressSearch(
    textValue: String,
    value: String?,
    label: String,
    isSearching: Boolean,
    predictions: List<AutocompletePrediction>,
    focusManager: FocusManager,
    onValueChange: (String) -> Unit,
    onPlaceSelect: (String?) -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        // While searching, the field shows value, which may be null, instead of the typed
        // textValue.
        TextEntryByText(
            label = label,
            value = if (isSearching) value else textValue,
            onValueChange = onValueChange,
            placeholder = "Search address",
            focusManager = focusManager,
        )
        // The list appears only when not searching and some text has been typed. An empty
        // prediction list draws nothing.
        if (!isSearching && textValue.isNotEmpty()) {
            predictions.forEach { prediction ->
                Text(
                    prediction.getFullText(null).toString(),
                    Modifier.fillMaxWidth()
                        .clickable {
                            // Focus leaves the field before the pick is reported. placeId is
                            // passed on as it is.
                            focusManager.clearFocus()
                            onPlaceSelect(prediction.placeId)
                        }
                        .padding(vertical = 12.dp)
                )
                // A divider follows every prediction, including the last one.
                HorizontalDivider()
            }
        }
    }
}
