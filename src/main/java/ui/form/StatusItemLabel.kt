/*
 * Emits one status's title as text. StatusMenuContent uses it as the label for each status item,
 * and it skips emitting when the changed mask and composer.i() allow that.
 */
package ui.form

import K.m1_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus

internal class StatusItemLabel(private val status: MaintenanceRequestStatus) : Function3<x.M_2, k_2, Int, Unit> {
    override fun invoke(
        `$this$DropdownMenuItem`: x.M_2,
        composer: k_2,
        changed: Int
    ) {
        // Worked case: changed 16 gives 16 and 0x51 = 16, so if composer.i() is true only J()
        // runs; changed 17 gives 17, so the title is emitted.
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.J()
        } else {
            if (n_2.G()) {
                n_2.S(
                    1605188547,
                    changed,
                    -1,
                    "com.valsaria.landlordstudio.UI.view.form.SingleMaintenanceRequest.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SingleMaintenanceRequest.kt:448)"
                )
            }
            m1_2.b(
                status.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070
            )
            if (n_2.G()) {
                n_2.R()
            }
        }
    }
}
