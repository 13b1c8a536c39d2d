/*
 * Shows a title, a single-choice chip row built from the given ID types, and, once one is picked,
 * a row of photo entries for that type's required photos. Each chip's id is its list index, so a
 * pick is mapped back to its IdTypeItem for onItemSelected and kept as that index in remembered
 * state.
 */
package ui.form

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.listing.IdTypeItem
import app.ui.form.RadioOption

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun IdEntry(
    title: String = "Title",
    idTypes: List<IdTypeItem> = emptyList(),
    onItemSelected: (IdTypeItem) -> Unit = {},
) {
    // Index of the chosen ID type; null until the first pick, so no photo row shows at first.
    val selectedOption =
        remember {
            mutableStateOf<Int?>(null)
        }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        EntryTitle(title)
        // Chip ids equal positions in idTypes, so the callback indexes idTypes directly with the
        // chosen id.
        ChipGroup(
            chips =
                idTypes.mapIndexed { index, item ->
                    RadioOption(
                        id = index,
                        label = item.type.title,
                    )
                },
            onChipSelected = { i ->
                onItemSelected(idTypes[i.id])
                selectedOption.value = i.id
            },
        )
        // With two or more photos, entries sit 10dp apart and each asks for full width with a
        // non-filling weight, so they share the row; with one, there is no spacing and the entry
        // takes half the width.
        selectedOption.value?.let { id ->
            Row(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                horizontalArrangement =
                    Arrangement.spacedBy(
                        if (idTypes[id].requiredPhotos.size >= 2) {
                            10.dp
                        } else {
                            0.dp
                        },
                    ),
                verticalAlignment = Alignment.Top,
            ) {
                idTypes[id].requiredPhotos.forEach {
                    ImageEntry(
                        Modifier
                            .fillMaxWidth(if (idTypes[id].requiredPhotos.size >= 2) 1f else .5f)
                            .weight(1f, false)
                            .fillMaxHeight(),
                        title = it.title,
                        image = it.image,
                        description = it.description,
                    )
                }
                // With fewer than two photos, a 10dp spacer follows the entries, so one photo
                // gives a half-width entry plus the spacer.
                if (idTypes[id].requiredPhotos.size < 2) {
                    Spacer(Modifier.width((10).dp))
                }
            }
        }
    }
}
