package com.valsaria.landlordstudio.data.model.currentSubscription

import com.google.gson.annotations.SerializedName

/**
 * Null features means every feature check below returns false; keys without a ProductFeatures
 * entry are ignored.
 */
data class SubscriptionProduct(

    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String?,

    @SerializedName("features")
    val features: List<SubscribedProductFeature>?
) {

    /**
     * Name matching ignores case; a null name is neither Pro nor Go.
     */
    fun isPro() = name?.uppercase() == "PRO"
    fun isGo() = name?.uppercase() == "GO"

    /**
     * @return Whether or not the subscribed product gives the user access to the full reports.
     */
    fun hasFullReportAccess() = features
        ?.any { it.getFeature() == ProductFeatures.FULL_REPORT_ACCESS }
        ?: false

    /**
     * @return Whether or not the subscribed product gives the user access to bank feeds.
     */
    fun canAccessBankFeeds() = features
        ?.any { it.getFeature() == ProductFeatures.BANK_FEEDS }
        ?: false


    /**
     * @return Whether or not the subscribed product gives the user unlimited properties.
     */
    fun hasUnlimitedProperties() = features
        ?.any { it.getFeature() == ProductFeatures.UNLIMITED_PROPERTIES }
        ?: false
}
