/*
 * Holds the Gson-decoded current subscription and derives what the app asks of it: room for
 * another property, units left, the name to show, banners and upgrade options. A non-null
 * lapsedSubscription counts as expired.
 */
package com.valsaria.landlordstudio.data.model.currentSubscription

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class CurrentSubscription(
    @SerializedName("periodStart")
    val periodStart: LocalDateTime,
    @SerializedName("periodEnd")
    val periodEnd: LocalDateTime?,
    @SerializedName("properties")
    val properties: SubscriptionProperties?,
    @SerializedName("product")
    val product: SubscriptionProduct,
    @SerializedName("provider")
    val provider: String?,
    @SerializedName("canBeUpgraded")
    val canBeUpgraded: Boolean,
    @SerializedName("canAddUnit")
    val canAddUnits: Boolean,
    @SerializedName("isLegacy")
    val isLegacy: Boolean,
    @SerializedName("isLifetime")
    val isLifetime: Boolean? = null,
    @SerializedName("lapsedSubscription")
    val lapsedSubscription: LapsedSubscription?,
) {
    private fun isExpired(): Boolean {
        return lapsedSubscription != null
    }

    private fun shouldDisplayLapsed(): Boolean {
        return lapsedSubscription != null && lapsedSubscription.isLegacy && lapsedSubscription.canBeRepurchased
    }

    /**
     * True when the property count is known and below the maximum, or when the product is
     * unlimited. Null properties with a limited product yield false.
     */
    fun canAddAnotherProperty(): Boolean {
        return properties?.hasReachedMax() == false || product.hasUnlimitedProperties()
    }

    val displayName: String?
        get() = product.name.takeIf { !shouldDisplayLapsed() }
            ?: lapsedSubscription?.productName

    /**
     * Null means unlimited. Otherwise this is the remaining count, or 1 when properties are
     * absent.
     */
    val maxUnitsAllowed: Int?
        get() = if (product.hasUnlimitedProperties()) null else properties?.remainingProperties() ?: 1

    fun hasFullReportAccess() = product.hasFullReportAccess()
    fun isGo(): Boolean = product.isGo() && !isLegacy
    fun isPro(): Boolean = product.isPro() && !isLegacy
    /**
     * Because && binds tighter than ||, this reads as (legacy and expired) or (over the limit on a
     * limited product).
     */
    fun shouldShowExpiredBanner() =
        isLegacy && isExpired() || (properties?.isOverMax() == true && !product.hasUnlimitedProperties())
    fun showUpgradeOptions(): Boolean = canBeUpgraded && !shouldDisplayLapsed()

}
