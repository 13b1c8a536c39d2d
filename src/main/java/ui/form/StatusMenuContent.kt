/*
 * Builds one item per MaintenanceRequestStatus, in values() order, each selecting its status
 * through StatusMenuSelect and labelled by StatusItemLabel. Every item shares the same view model
 * and statusExpanded state, so choosing any one of them updates the status and collapses the same
 * menu.
 */
package ui.form

import androidx.compose.runtime.k0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import app.onboarding.MaintenanceRequestEditViewModel
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus

internal class StatusMenuContent(private val viewModel: MaintenanceRequestEditViewModel, private val statusExpanded: k0_2<Boolean>) :
    Function3<x.h_2, k_2, Int, Unit> {
    override fun invoke(
        `$this$DropdownMenu`: x.h_2,
        `$composer`: k_2,
        `$changed`: Int
    ) {
        // Same skip test as StatusItemLabel: when the masked value is 16 and composer.i() holds,
        // J() replaces building all the items.
        if ((`$changed` and 0x51) == 16 && `$composer`.i()) {
            `$composer`.J()
        } else {
            if (n_2.G()) {
                n_2.S(
                    -2114756525,
                    `$changed`,
                    -1,
                    "com.valsaria.landlordstudio.UI.view.form.SingleMaintenanceRequest.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SingleMaintenanceRequest.kt:441)"
                )
            }
            val statuses = MaintenanceRequestStatus.values()
            val model = viewModel
            val expanded = statusExpanded
            for (status in statuses) {
                // The key 1605188547 matches the number StatusItemLabel passes to n_2.S; a fresh
                // StatusMenuSelect and StatusItemLabel are made for each status.
                K.h_2.b(
                    StatusMenuSelect(model, status, expanded),
                    null,
                    false,
                    null,
                    null,
                    e0.c_2.b(`$composer`, 1605188547, true, StatusItemLabel(status)),
                    `$composer`,
                    196608,
                    30
                )
            }
            if (n_2.G()) {
                n_2.R()
            }
        }
    }
}
