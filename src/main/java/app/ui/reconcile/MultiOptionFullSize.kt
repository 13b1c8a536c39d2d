/*
 * Draws a row of equal-width, tappable segments, one per RadioOption, and reports taps through
 * onChangeSelection without keeping any selection state of its own. The caller passes the current
 * selection back in. Each segment takes its background, text colour and text style from whether
 * its id matches that selection. Setting value to false drops the click handlers, so the row only
 * displays.
 */
package app.ui.reconcile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.form.RadioOption

@Composable
fun MultiOptionFullSize(
    options: List<RadioOption>,
    selected: RadioOption?,
    value: Boolean = true,
    onChangeSelection: (RadioOption) -> Unit
) {
    Row {
        options.forEach { option ->

            val isSelected = selected != null && option.id == selected.id

            // Weight 1f on every segment splits the row evenly; for example, three options get a
            // third of the width each.
            Surface(
                modifier = Modifier
                    .weight(1f),
                color = option.colors.background(isSelected),
                // Only drawn when a selection with colors exists
                border = selected?.colors?.let {
                    // Border colours come from the selected option's colors, not from each
                    // segment's own, and only the segment with the matching id is drawn as
                    // selected. With no selection, no segment gets a border.
                    BorderStroke(1.dp, it.border(option.id == selected.id))
                }
            ) {

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(
                            if (value)
                                Modifier.clickable {
                                    onChangeSelection(option)
                                }
                            else
                                Modifier
                        ),
                    contentAlignment = Alignment.Center
                ) {

                    Text(
                        text = option.title,
                        color = option.colors.content(isSelected),
                        style = option.textStyle.style(isSelected),
                        modifier = Modifier.padding(16.dp)
                    )
                }
            }
        }
    }
}
