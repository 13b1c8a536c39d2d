/*
 * Draws the rows of a selection list: property rows, indented unit rows and a single organization
 * row. None of them keeps selection state; each shows the caller's isSelected and reports a toggle
 * through onSelectionChanged, from either a tap on the full-width row or the checkbox. Property
 * and unit rows come in a Listing overload and a Property overload. In both, the label comes from
 * getName or from the formatted address, which is empty when the address is null. Property rows
 * also ask the caller once, on first composition, to show or hide their child units, and can
 * disable selection of multi-unit properties.
 */
package app.ui.property

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.model.Listing
import app.session.OrganizationSession
import app.ui.components.StyledCheckbox
import app.ui.preview.PreviewData
import ui.theme.MutedGray
import ui.typography.ListItemTextStyle
import ui.typography.SubListItemTextStyle
import com.valsaria.landlordstudio.data.model.Property

/**
 * Listing-based property row. It forwards the caller's isExpanded flag to toggleShowChildren, and
 * mutes and blocks multi-unit properties when allowSelectMultiUnit is false.
 */
@Composable
fun PropertySelectionListItem(
    property: Listing,
    toggleShowChildren: (isExpanded: Boolean) -> Unit,
    showCheckbox: Boolean,
    isSelected: Boolean = false,
    allowSelectMultiUnit: Boolean = true,
    isExpanded: Boolean = true,
    onSelectionChanged: (newValue: Boolean) -> Unit
) {
    // The key null never changes, so this effect runs only when the item enters composition. A
    // later change to isExpanded is not passed on unless the item leaves and re-enters
    // composition.
    LaunchedEffect(null) {
        toggleShowChildren(isExpanded)
    }
    // A single-unit property is always enabled. For example, with allowSelectMultiUnit = false and
    // isMultiUnit = true, enabled is false: row taps are ignored, the checkbox is hidden, and the
    // icon and text turn MutedGray.
    val enabled = allowSelectMultiUnit || !property.isMultiUnit


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Without this guard, tapping a disabled row would still toggle the selection,
                // even though its checkbox is hidden.
                if (enabled) {
                    onSelectionChanged(!isSelected)
                }
            }
    ) {
        // The top spacer and the one at the bottom give 16dp of vertical padding inside the
        // clickable area, so the whole padded row takes taps.
        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(16.dp))

            if (showCheckbox) {
                // The 24dp spacer below still renders when the checkbox is hidden, so only the
                // 16dp checkbox width is lost. The icon starts at 16+16+24 = 56dp on an enabled
                // row and at 16+24 = 40dp on a disabled one.
                if (enabled) {
                    // The checkbox passes its new checked value as it is, while a row tap passes
                    // !isSelected. Both send the caller the same value.
                    StyledCheckbox(
                        checked = isSelected,
                        onCheckedChange = { onSelectionChanged(it) },
                        modifier = Modifier.size(16.dp),
                        border = BorderStroke(1.dp, MutedGray)
                    )
                }
                Spacer(modifier = Modifier.width(24.dp))
            }

            Icon(
                imageVector = if (property.isMultiUnit) {
                    Icons.Default.Business
                } else {
                    Icons.Default.Home
                },
                contentDescription = "House",
                modifier = Modifier.size(18.dp),
                tint = if (enabled) {
                    // Enabled rows combine the material3 content color with the alpha from the
                    // material LocalContentAlpha. Disabled rows use a flat MutedGray instead.
                    LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
                } else {
                    MutedGray
                }
            )

            Spacer(modifier = Modifier.width(24.dp))

            Text(
                text = property.getName(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = if (enabled) ListItemTextStyle else ListItemTextStyle.copy(
                    color = MutedGray,
                )
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Property-based property row. It has no isExpanded parameter, and its label is the formatted
 * address rather than a name.
 */
@Composable
fun PropertySelectionListItem(
    property: Property,
    toggleShowChildren: (isExpanded: Boolean) -> Unit,
    showCheckbox: Boolean,
    isSelected: Boolean = false,
    allowSelectMultiUnit: Boolean = true,
    onSelectionChanged: (newValue: Boolean) -> Unit
) {
    LaunchedEffect(null) {
        toggleShowChildren(true) // Always expand all for selection
    }
    // Same rule as the Listing overload: only a multi-unit property with allowSelectMultiUnit
    // false is disabled.
    val enabled = allowSelectMultiUnit || !property.isMultiUnit

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Ignores taps on disabled rows, matching the hidden checkbox.
                if (enabled) {
                    onSelectionChanged(!isSelected)
                }
            }
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(16.dp))

            if (showCheckbox) {
                // As in the Listing overload, a disabled row keeps the 24dp gap, but the
                // checkbox's 16dp is gone.
                if (enabled) {
                    StyledCheckbox(
                        checked = isSelected,
                        onCheckedChange = { onSelectionChanged(it) },
                        modifier = Modifier.size(16.dp),
                        border = BorderStroke(1.dp, MutedGray)
                    )
                }
                Spacer(modifier = Modifier.width(24.dp))
            }

            Icon(
                imageVector = if (property.isMultiUnit) {
                    Icons.Default.Business
                } else {
                    Icons.Default.Home
                },
                contentDescription = "House",
                modifier = Modifier.size(18.dp),
                tint = if (enabled) {
                    LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
                } else {
                    MutedGray
                }
            )

            Spacer(modifier = Modifier.width(24.dp))

            // A null address gives an empty label, but the icon and checkbox still render, so the
            // row stays selectable.
            Text(
                text = property.address?.formattedAddress() ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = if (enabled) ListItemTextStyle else ListItemTextStyle.copy(
                    color = MutedGray,
                )
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Listing-based unit row. It has no enabled check and no icon, so it can always be toggled.
 */
@Composable
fun UnitSelectionListItem(
    property: Listing,
    showCheckbox: Boolean,
    isSelected: Boolean = false,
    onSelectionChanged: (newItem: Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelectionChanged(!isSelected) }
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // These three spacers total 16+16+24 = 56dp. That is where an enabled property row
            // with a checkbox starts its icon, so a unit's checkbox lines up under its parent's
            // icon.
            Spacer(modifier = Modifier.width(16.dp))
            Spacer(modifier = Modifier.width(16.dp))
            Spacer(modifier = Modifier.width(24.dp))

            if (showCheckbox) {
                // The checkbox is not wrapped in an enabled check, unlike in property rows.
                StyledCheckbox(
                    checked = isSelected,
                    onCheckedChange = { onSelectionChanged(it) },
                    modifier = Modifier.size(16.dp),
                    border = BorderStroke(1.dp, MutedGray)
                )
                Spacer(modifier = Modifier.width(24.dp))
            }

            // The text uses SubListItemTextStyle rather than ListItemTextStyle, which sets unit
            // rows apart from property rows.
            Text(
                text = property.getName(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = SubListItemTextStyle
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Property-based unit row. It has the same 56dp indent and checkbox behavior as the Listing
 * overload.
 */
@Composable
fun UnitSelectionListItem(
    property: Property,
    showCheckbox: Boolean,
    isSelected: Boolean = false,
    onSelectionChanged: (newItem: Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelectionChanged(!isSelected) }
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // These spacers add up to the same 56dp indent as in the Listing unit row.
            Spacer(modifier = Modifier.width(16.dp))
            Spacer(modifier = Modifier.width(16.dp))
            Spacer(modifier = Modifier.width(24.dp))

            if (showCheckbox) {
                StyledCheckbox(
                    checked = isSelected,
                    onCheckedChange = { onSelectionChanged(it) },
                    modifier = Modifier.size(16.dp),
                    border = BorderStroke(1.dp, MutedGray)
                )
                Spacer(modifier = Modifier.width(24.dp))
            }

            // A null address leaves the label empty, but the indented checkbox still shows.
            Text(
                text = property.address?.formattedAddress() ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = SubListItemTextStyle
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * A row for the current organization. Its name is read at composition time rather than passed in,
 * and it has no disabled state.
 */
@Composable
fun OrgSelectionListItem(
    showCheckbox: Boolean,
    isSelected: Boolean = false,
    onSelectionChanged: (newValue: Boolean) -> Unit
) {
    // LocalInspectionMode is true while the composable renders in tooling previews, which picks
    // the name source below.
    val isInspectionMode = LocalInspectionMode.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelectionChanged(!isSelected) }
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(16.dp))

            if (showCheckbox) {
                StyledCheckbox(
                    checked = isSelected,
                    onCheckedChange = { onSelectionChanged(it) },
                    modifier = Modifier.size(16.dp),
                    border = BorderStroke(1.dp, MutedGray)
                )
                Spacer(modifier = Modifier.width(24.dp))
            }

            // The icon is decorative, with a null contentDescription, and keeps the default tint
            // because this row is never muted.
            Icon(
                imageVector = Icons.Default.Group,
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )

            Spacer(modifier = Modifier.width(24.dp))

            Text(
                text = if (!isInspectionMode) {
                    // Outside previews, the name comes from OrganizationSession. Inside previews
                    // it comes from PreviewData.
                    OrganizationSession.getOrganizationName()
                } else {
                    PreviewData.getOrganizationName()
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ListItemTextStyle
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}
