/*
 * Models a maintenance request as read from JSON, adding a display-ready due date and the
 * Orderable identity and rank used for ordering. dueDateString formats dueDate relative to the
 * current time, switching to the app date format when the relative text contains a slash.
 * getMoveOptions turns the current status's transitions into status-to-label pairs, and gives an
 * empty list when status is null.
 */
package com.valsaria.landlordstudio.data.model.maintenanceRequest

import app.landlord.ui.AppUtils
import app.helpers.getStatusTransitions
import android.text.format.DateUtils
import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.Orderable
import java.util.Date

data class OrderedMaintenanceRequest(
    @SerializedName("orderRank") val orderRank: Int?,
    @SerializedName("id") val id: String,
    @SerializedName("property") val property: MaintenanceRequestProperty? = null,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("priority") val priority: MaintenanceRequestPriority?,
    @SerializedName("status") var status: MaintenanceRequestStatus?,
    @SerializedName("dueDate") val dueDate: Date?,
    @SerializedName("imageIds") val imageIds: List<String>?,
    @SerializedName("createdAt") val createdAt: Date?,

    var identifiedSeparatelyBy: String? = null
): Orderable {

    /**
     * Recomputed on every read because it compares against the current time, so the label can
     * change between reads.
     */
    val dueDateString: CharSequence?
        get() {
            return if (dueDate != null) {
                val formattedDate = DateUtils.getRelativeTimeSpanString(
                    dueDate.time, Date().time,
                    DateUtils.DAY_IN_MILLIS, 393220
                )
                // Relative strings that fall back to a numeric date are replaced by the app's date format
                if (formattedDate.contains("/")) {
                    AppUtils.getInstance().dateFormat
                        .format(dueDate)
                } else {
                    formattedDate
                }
            } else {
                null
            }
        }


    ///Orderable implementation
    override val identifiedBy: String
        get() = id

    /**
     * Falls back to id while identifiedSeparatelyBy is null, so a separate identity applies only
     * once that field is set.
     */
    override val identifiedByNoDuplicates: String
        get() = identifiedSeparatelyBy ?: id

    override val orderedBy: Int?
        get() = orderRank

    fun getMoveOptions(): List<Pair<MaintenanceRequestStatus, String>> {
        // getStatusTransitions yields (label, status) pairs, which the map swaps to (status,
        // label).
        return status?.let {
            it.getStatusTransitions().map { (label, status) -> status to label }
        } ?: emptyList()
    }

}
