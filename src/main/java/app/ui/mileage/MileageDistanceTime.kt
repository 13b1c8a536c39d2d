/*
 * Shows a route's distance and duration side by side in two equal-width columns, each with a
 * caption underneath. When showRouteEntry is true, tapping the distance column swaps its text for
 * an inline entry field, and tapping the duration column opens a duration popup. Edits are only
 * reported through onDistanceChange and onDurationChange; the displayed values are read back from
 * state.
 */
package app.ui.mileage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.util.DistanceUnits
import ui.theme.CaptionColor
import ui.theme.FieldBackgroundColor
import ui.theme.FieldPlaceholderColor
import ui.form.DistanceTextEntry
import ui.form.DurationEntryPopup
import ui.typography.BodyTextStyle
import ui.typography.CaptionTextStyle
import formatting.TemplateStore
import com.valsaria.landlordstudio.data.model.MileageRoute
import org.apache.commons.lang3.time.DurationFormatUtils

@Composable
fun DistanceTime(
    state: MileageRoute,
    showRouteEntry: Boolean = false,
    onDurationChange: ((Long) -> Unit)? = null,
    onDistanceChange: ((String?) -> Unit)? = null,
) {
    Row {
        // Only the click modifier below sets this to true, so with showRouteEntry false the entry
        // field never appears.
        var distanceExpanded by remember { mutableStateOf(false) }
        Column(
            modifier = Modifier.weight(1f).then(
                if (showRouteEntry) {
                    // Toggles, so tapping the column again while editing also closes the field.
                    Modifier.clickable { distanceExpanded = !distanceExpanded }
                } else {
                    Modifier
                }
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(16.dp))
            if (distanceExpanded) {
                // Remembered only while the entry branch is composed, so each opening gets a fresh
                // requester.
                val focusRequester = remember { FocusRequester() }
                Row {
                    Spacer(Modifier.width(24.dp))
                    // Blank or null input is reported as null rather than as empty text. onDone
                    // closes the field the same way the check button does.
                    DistanceTextEntry(
                        null,
                        Modifier.weight(1f),
                        Modifier.focusRequester(focusRequester),
                        onValueChange = { if (it.isNullOrBlank()) onDistanceChange?.invoke(null) else onDistanceChange?.invoke(it) },
                        rawDistance = state.distanceConvertedString,
                        onDone = { distanceExpanded = false },
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedContainerColor = FieldBackgroundColor,
                            unfocusedContainerColor = FieldBackgroundColor,
                            focusedBorderColor = Color.Transparent,
                            unfocusedBorderColor = Color.Transparent,
                            disabledBorderColor = Color.Transparent,
                            focusedPlaceholderColor = FieldPlaceholderColor,
                            unfocusedPlaceholderColor = FieldPlaceholderColor,
                        ),
                        textStyle = BodyTextStyle.copy(textAlign = TextAlign.Center),
                    )
                    // Calls freeFocus on the requester, then closes the field.
                    IconButton(
                        onClick = {
                            focusRequester.freeFocus()
                            distanceExpanded = false
                        },
                    ) {
                        Icon(Icons.Filled.Check, contentDescription = null)
                    }
                }
                // Keyed on Unit, so this runs once each time the entry branch enters composition.
                // It first passes the currently formatted distance, or null, to the caller, then
                // requests focus. Effects run after composition, so the focusRequester modifier is
                // already attached.
                LaunchedEffect(Unit) {
                    onDistanceChange?.invoke(state.distanceConverted?.let { TemplateStore.formatDistance(it) })
                    focusRequester.requestFocus()
                }
            } else {
                // Shows -- when there is no converted distance.
                Text(
                    state.distanceConverted?.let { TemplateStore.formatDistance(it) } ?: "--",
                    style = BodyTextStyle.copy(textAlign = TextAlign.Center),
                )
            }

            // The unit caption is left out when there is no unit or abbreviation.
            DistanceUnits.getUnit()?.abbreviation?.let {
                Text(it, style = CaptionTextStyle.copy(color = CaptionColor))
            }
            Spacer(Modifier.height(16.dp))
        }

        var durationExpanded by remember { mutableStateOf(false) }

        // Always composed, and shown only while durationExpanded is true. Both confirm and dismiss
        // close it.
        DurationEntryPopup(
            durationMillis = state.durationMillis,
            visible = durationExpanded,
            onDismiss = { durationExpanded = false },
            onNewDurationConfirmed = {
                onDurationChange?.invoke(it)
                durationExpanded = false
            },
        )
        Column(
            modifier = Modifier.weight(1f).then(
                if (showRouteEntry) {
                    // Sets rather than toggles, so only the popup's callbacks close it.
                    Modifier.clickable { durationExpanded = true }
                } else {
                    Modifier
                }
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(16.dp))
            // The pattern has no day field, so hours keep counting past 24. For example, 3,725,000
            // ms shows as 01:02:05 and 90,000,000 ms as 25:00:00.
            Text(
                DurationFormatUtils.formatDuration(state.durationMillis, "HH:mm:ss"),
                style = BodyTextStyle.copy(textAlign = TextAlign.Center),
            )
            Text("Duration", style = CaptionTextStyle.copy(color = CaptionColor))
            Spacer(Modifier.height(16.dp))
        }
    }
}
