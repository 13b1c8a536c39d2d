/*
 * Renders a set of radio options as one selectable group, either as a scrolling column, a
 * scrolling row or a fixed row of equal-width cells. The caller owns the selection: the
 * highlighted option comes only from `selectedId` on each composition, and clicks are passed back
 * through `onSelect`. So the caller must store the chosen option and pass its position back as
 * `selectedId` to move the highlight. `StringRadioGroup` wraps plain labels into options,
 * numbering them by position, and reports the chosen label instead of the option.
 */
package ui.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.form.BooleanStateTextStyle
import app.ui.form.RadioOption

/**
 * `selectedId` is used as a list position, not matched against `RadioOption.id`. Null and -1 both
 * mean nothing is selected. Any other value must be a valid index, or `radios[selectedId]` throws.
 */
@Composable
fun RadioGroup(
    modifier: Modifier = Modifier,
    radios: List<RadioOption> = listOf(
        RadioOption(id = 1, label = "Yes"),
        RadioOption(id = 2, label = "No")
    ),
    vertical: Boolean = false,
    selectedId: Int? = null,
    equalWidth: Boolean = false,
    enabled: Boolean = true,
    onSelect: (RadioOption) -> Unit = {}
) {
    // Plain local, not Compose state: updating it does not trigger recomposition
    var selectedRadio: RadioOption? = if (selectedId != null && selectedId != -1) radios[selectedId] else null
    if (vertical) {
        // The list state is remembered across recompositions, so the scroll position survives
        // redraws and the effect below can move it.
        val listState = rememberLazyListState()
        LazyColumn(
            state = listState,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = modifier.fillMaxWidth()
        ) {
            itemsIndexed(radios) { _, radio ->
                RadioButtonInputFullWidth(
                    option = radio,
                    selected = selectedRadio == radio,
                    enabled = enabled,
                    onClick = { option ->
                        selectedRadio = option
                        onSelect(option)
                    }
                )
            }
        }
        // Scroll to the initially selected radio
        LaunchedEffect(true) {
            // With no selection, the list scrolls to the top. For example, `selectedId = 3` brings
            // the fourth radio into view. Because the effect is keyed on a constant, it runs only
            // when the group first enters composition, so later changes to `selectedId` do not
            // scroll.
            val safeIndex = if (selectedId == null || selectedId == -1) 0 else selectedId
            listState.scrollToItem(safeIndex)
        }
    } else {
        // `equalWidth` applies only to horizontal layouts. It uses a plain `Row`, so the options
        // do not scroll and share the width evenly.
        if (equalWidth) {
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each `Box` gets `weight(1f)`, so with three options each takes a third of the
                // width that remains after the 8.dp gaps.
                radios.forEach { radio ->
                    Box(modifier = Modifier.weight(1f)) {
                        RadioButtonInputFullWidth(
                            option = radio,
                            selected = selectedRadio == radio,
                            enabled = enabled,
                            onClick = { option ->
                                selectedRadio = option
                                onSelect(option)
                            }
                        )
                    }
                }
            }
        } else {
            // Without equal widths, each option keeps its own width, and the row scrolls sideways
            // when the options overflow.
            LazyRow(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(radios) { radio ->
                    RadioButtonInputFullWidth(
                        option = radio,
                        selected = selectedRadio == radio,
                        enabled = enabled,
                        onClick = { option ->
                            selectedRadio = option
                            onSelect(option)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Option ids here equal list positions, so `selectedId` and the ids agree. `onSelect` receives the
 * chosen option's label.
 */
@Composable
fun StringRadioGroup(
    modifier: Modifier = Modifier,
    radios: List<String>,
    vertical: Boolean = false,
    selectedId: Int? = null,
    equalWidth: Boolean = false,
    font: TextStyle? = null,
    enabled: Boolean = true,
    onSelect: (String) -> Unit = {}
) {
    RadioGroup(
        modifier = modifier,
        radios = radios.mapIndexed { index, str ->
            RadioOption(
                id = index,
                label = str,
                textStyle = if (font != null) {
                    // When a font is given, the same style is used whether or not the option is
                    // selected.
                    BooleanStateTextStyle(
                        trueStyle = font,
                        falseStyle = font
                    )
                } else BooleanStateTextStyle()
            )
        },
        vertical = vertical,
        selectedId = selectedId,
        equalWidth = equalWidth,
        enabled = enabled,
        onSelect = { radio ->
            onSelect(radio.label)
        }
    )
}
