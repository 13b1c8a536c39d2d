/*
 * Renders a form with start and end odometer fields side by side, separated by a drawn diagonal
 * line, and a right-aligned Calculate button. The caller owns the state: odometerReading is only
 * read here, and each edit is passed on as raw text through setStart or setEnd, so the fields show
 * new values only once the caller updates the reading. The button calls calculateFromOdometer and
 * is enabled only while isDistanceValid holds for the current reading.
 */
package app.ui.mileage

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.IntEntry
import components.entryTitle
import app.listing.OdometerReading

@Composable
fun OdometerEntry(
    odometerReading: OdometerReading,
    setStart: (String) -> Unit,
    setEnd: (String) -> Unit,
    calculateFromOdometer: () -> Unit,
) = Column {
    entryTitle("Calculate from Odometer")
    Spacer(modifier = Modifier.height(16.dp))
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IntEntry(
            null,
            data = odometerReading.start,
            label = "Start",
            modifier = Modifier.weight(1f),
            setData = { setStart(it) },
        )
        Spacer(modifier = Modifier.width(10.dp))
        Canvas(
            modifier = Modifier.width(18.dp),
            onDraw = OdometerLineDrawer,
        )
        Spacer(modifier = Modifier.width(10.dp))
        IntEntry(
            null,
            data = odometerReading.end,
            label = "End",
            modifier = Modifier.weight(1f),
            setData = { setEnd(it) },
        )
    }

    Row {
        Spacer(modifier = Modifier.weight(1f)) // Take remaining space

        Button(
            onClick = { calculateFromOdometer() },
            enabled = odometerReading.isDistanceValid(),
        ) {
            Text("Calculate")
        }
    }
}
