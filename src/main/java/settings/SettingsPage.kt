/*
 * Draws a settings screen as a column of rounded cards, one per section, each listing its options
 * as tappable rows. SettingsPage nests FormPage inside ScaffoldWithTopBar and shares one
 * remembered flag between them, so FormPage's callback decides whether the top bar shows the
 * title. OptionListItem draws a single SettingsItem.
 */
package settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.formui.FormPage
import ui.form.ScaffoldWithTopBar
import ui.theme.CardBackground

@Composable
fun SettingsPage(
    title: String,
    optionsGroup: List<SettingsSection>,
    navigationIcon: @Composable () -> Unit
) {

    // Starts false, so the top bar hides its title until FormPage's callback changes it.
    var expanded by remember { mutableStateOf(false) }
    ScaffoldWithTopBar(
        title,
        { navigationIcon() },
        showTitle = expanded
    ) {
        // The callback stores the inverse of the boolean FormPage passes, so false from FormPage
        // makes the top bar show the title.
        FormPage(
            title,
            { expanded = !it },
            {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Sections appear in list order, each in its own CardBackground card.
                    for (group in optionsGroup) {
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = MaterialTheme.shapes.large,
                            color = CardBackground
                        ) {
                            Column(
                                modifier = Modifier.fillMaxWidth().fillMaxWidth()
                            ) {
                                // Only options before the last get a divider, so dividers sit
                                // between rows.
                                for (item in group.options.dropLast(1)) {
                                    OptionListItem(item = item)

                                    // Divider indented to line up with the option text
                                    Row(
                                        modifier = Modifier.fillMaxWidth()
                                    ) {
                                        // 58dp is the 16dp row padding plus the 24dp default icon
                                        // size plus the 18dp spacer, so the divider starts under
                                        // the title text.
                                        Spacer(modifier = Modifier.width(58.dp))
                                        Divider()
                                    }
                                }

                                // Each section needs at least one option, since last() throws
                                // NoSuchElementException on an empty list.
                                OptionListItem(item = group.options.last())
                            }
                        }
                    }
                }
            }
        )
    }
}

@Composable
private fun OptionListItem(item: SettingsItem) {
    // The full row width is the tap target for navigate.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { item.navigate() },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title doubles as the icon's content description.
            Icon(
                painter = item.icon,
                contentDescription = item.title,
            )

            Spacer(modifier = Modifier.width(18.dp))

            Text(text = item.title)

            // This spacer takes the leftover width, pushing the chevron to the trailing edge.
            Spacer(modifier = Modifier.weight(1f))

            Icon(
                imageVector = Icons.Default.KeyboardArrowRight,
                contentDescription = "Chevron",
            )
        }
    }
}
