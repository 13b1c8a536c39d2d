package ui.form

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import app.ui.form.RadioOption

/**
 * Build ChipGroup
 *
 * @param chips List of chips to show
 * @param selectedIndex Set index of selected chip, null or -1 will not select any.
 * @param spacing Space between chips
 * @param useRow Whether to lay out the chips in a Row
 * @param useFlow Whether to lay out the chips in a FlowRow when useRow is not set, otherwise they are laid out in a LazyRow.
 * @param onChipSelected Called with the chip that was selected
 */
@ExperimentalMaterialApi
@ExperimentalFoundationApi
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChipGroup(
    chips: List<RadioOption>,
    selectedIndex: Int? = null,
    spacing: Dp? = null,
    useRow: Boolean = false,
    useFlow: Boolean = false,
    onChipSelected: (RadioOption) -> Unit = {},
) {
    // Remembered without keys, so only the first selectedIndex counts and later changes leave the
    // selection as it is. Any index other than null or -1 must be within chips, or the lookup
    // throws.
    var selectedChip: RadioOption? by remember {
        mutableStateOf(
            if (selectedIndex == null || selectedIndex == -1) null
            else chips[selectedIndex]
        )
    }

    when {
        // useRow is checked first, so useFlow only matters when useRow is false.
        useRow -> {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start
            ) {
                // Spacing here pads the two ends of the row and also separates the chips
                // from each other.
                spacing?.let { Spacer(modifier = Modifier.width(it)) }

                // Selection is matched by equality, so chips that compare equal all show as
                // selected together.
                chips.forEachIndexed { index, chip ->
                    if (index > 0) spacing?.let { Spacer(modifier = Modifier.width(it)) }
                    JetRadioChip(
                        chip = chip,
                        isSelected = selectedChip == chip,
                        onClick = {
                            selectedChip = it
                            onChipSelected(it)
                        }
                    )
                }

                spacing?.let { Spacer(modifier = Modifier.width(it)) }
            }
        }
        // A null spacing becomes 0.dp, and the same value separates chips and wrapped lines.
        useFlow -> {
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth(),
                mainAxisSpacing = spacing ?: 0.dp,
                crossAxisSpacing = spacing ?: 0.dp
            ) {
                chips.forEach { chip ->
                    JetRadioChip(
                        chip = chip,
                        isSelected = selectedChip == chip,
                        onClick = {
                            selectedChip = it
                            onChipSelected(it)
                        }
                    )
                }
            }
        }
        else -> {
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // spacedBy(8.dp) also applies to these edge spacers, so spacing = 4.dp puts the
                // first chip 12.dp from the start.
                spacing?.let {
                    item { Spacer(modifier = Modifier.width(it)) }
                }

                items(chips) { chip ->
                    JetRadioChip(
                        chip = chip,
                        isSelected = selectedChip == chip,
                        onClick = {
                            selectedChip = it
                            onChipSelected(it)
                        }
                    )
                }

                spacing?.let {
                    item { Spacer(modifier = Modifier.width(it)) }
                }
            }
        }
    }
}
