/*
 * Hosts three platform NumberPickers in a row, fed by the caller's values, with each wheel change
 * passed back, so the caller holds the state. DurationParser turns such parts into milliseconds.
 */
package ui.form

import android.widget.NumberPicker
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** Three scroll wheels for a duration: hours (0-23), minutes and seconds (0-59); each pick is reported. */
@Composable
fun TimeScroll(
    hours: Int,
    minutes: Int,
    seconds: Int,
    modifier: Modifier = Modifier,
    onHoursPicked: (Int) -> Unit,
    onMinutesPicked: (Int) -> Unit,
    onSecondsPicked: (Int) -> Unit,
) {
    Row(modifier) {
        for ((value, max, picked) in listOf(Triple(hours, 23, onHoursPicked), Triple(minutes, 59, onMinutesPicked), Triple(seconds, 59, onSecondsPicked))) {
            AndroidView(
                factory = { context ->
                    NumberPicker(context).apply {
                        minValue = 0
                        maxValue = max
                        // Only the new value is reported; update rewrites the picker's value on
                        // recomposition, so the caller must store and feed it back.
                        setOnValueChangedListener { _, _, new -> picked(new) }
                    }
                },
                update = { it.value = value },
            )
        }
    }
}

/**
 * The fold multiplies the running total by 60 before adding each part: 1, then 1×60+2 = 62, then
 * 62×60+5 = 3,725 seconds. A two-part list is read as minutes and seconds, and an empty one gives
 * 0.
 */
object DurationParser {
    /** [hours, minutes, seconds] as milliseconds: [1, 2, 5] gives 3,725,000. */
    fun parseDurationMillis(parts: List<Long>): Long =
        parts.fold(0L) { total, part -> total * 60 + part } * 1000
}
