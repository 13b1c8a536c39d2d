/*
 * Shows a modal dialog for editing a duration as hours, minutes and seconds, but only while
 * visible is true. durationMillis is split into three fields that seed remembered state, and
 * TimeScroll writes picks back into that state through its callbacks. Confirm converts the three
 * values with DurationParser.parseDurationMillis, passes the result to onNewDurationConfirmed and
 * then calls onDismiss. Cancel and an outside dismiss only call onDismiss.
 */
package ui.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

@Composable
fun DurationEntryPopup(
    durationMillis: Long,
    visible: Boolean,
    onDismiss: () -> Unit,
    onNewDurationConfirmed: (Long) -> Unit
) {
    if (visible) {
        // Runs on every recomposition while visible, so any element that held focus when the
        // dialog opened loses it.
        LocalFocusManager.current.clearFocus()

        Dialog(
            onDismissRequest = { onDismiss() }
        ) {
            Surface {
                Column {
                    // Whole days and leftover milliseconds are dropped. For example, 3,725,500 ms
                    // gives hour 1, minute 2 and second 5, and 90,000,000 ms (25 hours) shows as
                    // hour 1, minute 0.
                    val min = (durationMillis / (1000 * 60)).toInt() % 60
                    // remember keeps the first value, so later changes to durationMillis while the
                    // dialog stays open do not reset the picker. Closing the dialog drops this
                    // state, and reopening seeds it again.
                    val minutes = remember { mutableStateOf(min) }

                    val hour = (durationMillis / (1000 * 60 * 60)).toInt() % 24
                    val hours = remember { mutableStateOf(hour) }

                    val sec = (durationMillis / 1000).toInt() % 60
                    val seconds = remember { mutableStateOf(sec) }

                    Box {
                        TimeScroll(
                            hours = hours.value,
                            minutes = minutes.value,
                            seconds = seconds.value,
                            modifier = Modifier.padding(16.dp),
                            onHoursPicked = { hours.value = it },
                            onMinutesPicked = { minutes.value = it },
                            onSecondsPicked = { seconds.value = it }
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        OutlinedButton(
                            onClick = onDismiss,
                            content = {
                                Text("Cancel")
                            }
                        )
                        // onDismiss runs after the callback, so the dialog closes only once the
                        // new value has been delivered.
                        OutlinedButton(
                            onClick = {
                                // Picked values are passed as [hours, minutes, seconds]
                                onNewDurationConfirmed(
                                    DurationParser.parseDurationMillis(listOf(hours.value.toLong(), minutes.value.toLong(), seconds.value.toLong()))
                                )
                                onDismiss()
                            },
                            content = {
                                Text("Confirm")
                            }
                        )
                    }
                }
            }
        }
    }
}
