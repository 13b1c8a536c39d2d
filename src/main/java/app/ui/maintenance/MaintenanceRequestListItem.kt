/*
 * Renders one maintenance request as an elevated, clickable card in a list, and the functions at
 * the end build varied sample requests from an integer index. The card shows an optional property
 * address, title, description, priority chip and due date, with an overflow menu on the right. A
 * tap on the card passes the request id to onClick. A status choice in the menu passes the chosen
 * status to onChangeStatus, and delete only calls onDeleteMaintenanceRequest after a confirmation
 * dialog. Menu and dialog visibility are local remembered state, so both start closed whenever the
 * item enters composition.
 */
package app.ui.maintenance

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Place
import androidx.compose.ui.text.capitalize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ui.theme.LSColor
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.locale.CountryName
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestProperty
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import com.valsaria.landlordstudio.data.model.maintenanceRequest.OrderedMaintenanceRequest
import dialogs.ConfirmationDialog
import ui.form.DisabledChip
import java.sql.Time
import app.helpers.getPriorityChipColor
import ui.typography.LSTypography
import ui.typography.addressTextStyle
import ui.typography.chipTextStyle
import ui.typography.titleTextStyle

/**
 * Lays out a full-width card whose row holds a weighted content column on the left and a
 * fixed-size menu box on the right.
 */
@Composable
fun MaintenanceRequestListItem(
    maintenanceRequest: OrderedMaintenanceRequest,
    onClick: (String?) -> Unit,
    onChangeStatus: (MaintenanceRequestStatus) -> Unit,
    onDeleteMaintenanceRequest: () -> Unit
) {
    Column {
        // Together with the 6dp spacer after the card, this leaves 12dp between adjacent list
        // items.
        Spacer(modifier = Modifier.height(6.dp))
        // Clickable comes after padding in the modifier chain, so taps in the 16dp side margins do
        // not trigger onClick.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clickable(onClick = { onClick(maintenanceRequest.id) }),
            shape = MaterialTheme.shapes.medium,
            color = LSColor.surface,
            elevation = 6.dp
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp)
            ) {
                // Weight 1f gives this column all the width left after the menu icon box, keeping
                // the icon pinned to the right edge.
                Column(modifier = Modifier.weight(1f)) {
                    // The address row and its trailing 16dp spacer are both inside this branch, so
                    // requests without a property get no empty gap at the top.
                    if (maintenanceRequest.property != null) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.height(24.dp)
                        ) {
                            Icon(
                                imageVector = Icons.Default.Place,
                                contentDescription = "Location",
                                modifier = Modifier.size(12.dp)
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            // Weight plus a single line with ellipsis truncates a long address
                            // inside the row instead of wrapping it; capitalize uses the current
                            // locale list for the first character.
                            Text(
                                text = maintenanceRequest.property.shortAddress().capitalize(LocaleList.current),
                                style = addressTextStyle.copy(textAlign = TextAlign.Start),
                                modifier = Modifier.weight(1f),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                    Column(
                        modifier = Modifier.padding(start = 5.dp)
                    ) {
                        if (maintenanceRequest.title != null) {
                            // A null title shows nothing at all, not an empty line.
                            Text(
                                text = maintenanceRequest.title,
                                style = titleTextStyle
                            )
                        }
                        if (maintenanceRequest.description != null) {
                            // The 9dp gap is added only when a description exists, so a title-only
                            // card has no trailing space here.
                            Spacer(modifier = Modifier.height(9.dp))
                            // Descriptions longer than three lines are cut off with an ellipsis;
                            // the third sampleDescription variant is long enough to show this.
                            Text(
                                text = maintenanceRequest.description,
                                style = LSTypography.bodyMedium,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 3
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (maintenanceRequest.priority != null) {
                            // The chip label is the enum constant's name as declared, for example
                            // High, and its background comes from getPriorityChipColor.
                            DisabledChip(
                                item = maintenanceRequest.priority.name,
                                containerColor = maintenanceRequest.priority.getPriorityChipColor(),
                                contentColor = LSColor.surface,
                                textStyle = chipTextStyle,
                                padding = PaddingValues(
                                    horizontal = 16.dp,
                                    vertical = 4.dp
                                )
                            )
                        }
                        if (maintenanceRequest.dueDate != null) {
                            // The weighted spacer pushes the calendar icon and date to the right
                            // edge of the row, whether or not a priority chip is present.
                            Spacer(modifier = Modifier.weight(1f))
                            Icon(
                                imageVector = Icons.Default.CalendarToday,
                                contentDescription = null,
                                tint = LSColor.primary,
                                modifier = Modifier.size(20.dp)
                            )
                            Spacer(modifier = Modifier.width(6.dp))
                            // The text comes from dueDateString, which is checked separately from
                            // dueDate, so a request with a dueDate but a null dueDateString shows
                            // the icon with no date.
                            maintenanceRequest.dueDateString?.let {
                                Text(
                                    text = it.toString(),
                                    style = LSTypography.bodyMedium.copy(color = LSColor.primary)
                                )
                            }
                        }
                    }
                }
                // Holds whether the dropdown is open; the icon click toggles it, and dismissal or
                // choosing a status closes it.
                var expanded by remember { mutableStateOf(false) }
                Box {
                    // Overflow ("more") menu icon drawable
                    Icon(
                        painter = painterResource(id = R.drawable.ic_maintenance_more),
                        contentDescription = "More",
                        modifier = Modifier
                            .height(24.dp)
                            .clickable { expanded = !expanded }
                    )
                    // Remembered per item, so each card controls its own delete dialog.
                    var showDeleteDialog by remember { mutableStateOf(false) }
                    if (showDeleteDialog) {
                        // The Delete menu item only sets showDeleteDialog, so this write during
                        // composition closes the menu once the dialog is shown.
                        expanded = false
                        // Dismissing or cancelling the dialog only hides it, while confirming
                        // first calls onDeleteMaintenanceRequest and then hides it.
                        ConfirmationDialog(
                            headline = "Delete",
                            body = "Are you sure you want to delete this maintenance request?",
                            onDismissRequest = { showDeleteDialog = false },
                            onCancelRequest = { showDeleteDialog = false },
                            onConfirmRequest = {
                                onDeleteMaintenanceRequest()
                                showDeleteDialog = false
                            },
                            confirmLabel = "Delete",
                            cancelLabel = "Cancel",
                            icon = Icons.Default.Info
                        )
                    }
                    DropdownMenu(
                        expanded = expanded,
                        onDismissRequest = { expanded = false }
                    ) {
                        // Each option is a pair: first is the status passed to onChangeStatus and
                        // second is the label shown. Picking one closes the menu.
                        maintenanceRequest.getMoveOptions().forEach {
                            DropdownMenuItem(onClick = {
                                onChangeStatus(it.first)
                                expanded = false
                            }) {
                                Text(text = it.second)
                            }
                        }
                        DropdownMenuItem(onClick = { showDeleteDialog = true }) {
                            // Delete always comes last, below the status options, and is coloured
                            // with the error colour.
                            Text("Delete", color = LSColor.error)
                        }
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
    }
}

/**
 * Cycles through three lengths by i % 3; for example, i = 4 gives index 1, the medium text. The
 * index must be non-negative, because a negative i gives a negative remainder and the list lookup
 * throws.
 */
fun sampleDescription(i: Int): String =
    listOf(
        "Short description $i",
        "Description with a few lines, but not too large $i",
        "($i) A reallly long description, like... REAAAAALLY long. Hopefully long enough to go over the max lines, but not long enough to cause issues (not that a long description will cause issues, but I just needed to type SOMETHING so this description was long enough to properly see how a long description would act)"
    )[i % 3]

/**
 * Every index divisible by 6 (0, 6, 12, …) yields null, so sample lists include requests with no
 * property.
 */
fun sampleProperty(i: Int): MaintenanceRequestProperty? =
    (if (i % 6 == 0) null else i)?.let {
        MaintenanceRequestProperty(
            id = i,
            unitName = "Unit $i",
            addressLine1 = "Address line 1 house $i",
            addressLine2 = "Address line 2 house $i",
            suburb = "Suburb $i",
            city = "City $i",
            zipOrPostcode = "$i$i",
            county = "County $i",
            stateOrProvince = "State $i",
            country = CountryName.values()[i % CountryName.values().size].countryName
        )
    }

/**
 * The id is the index as a string and orderRank is the index itself. Priority is always High, and
 * status cycles through MaintenanceRequestStatus values by i modulo their count. The due and
 * created times are the current time at the moment of the call, and i = 0 yields a request without
 * a property.
 */
fun sampleRequest(i: Int) = OrderedMaintenanceRequest(
    orderRank = i,
    id = i.toString(),
    property = sampleProperty(i),
    title = "Title $i",
    description = sampleDescription(i),
    priority = MaintenanceRequestPriority.High,
    status = MaintenanceRequestStatus.values()[i % MaintenanceRequestStatus.values().size],
    dueDate = Time(System.currentTimeMillis()),
    imageIds = listOf(),
    createdAt = Time(System.currentTimeMillis())
)
