package com.valsaria.landlordstudio.data.model.currentSubscription

import com.google.gson.annotations.SerializedName

/**
 * A feature of the subscribed product, identified by its key.
 */
data class SubscribedProductFeature(
    @SerializedName("key")
    val key: String,

    @SerializedName("name")
    val name: String
) {

    /**
     * Returns null when the key matches no ProductFeatures entry; matching is case-sensitive.
     */
    fun getFeature(): ProductFeatures? = ProductFeatures.values().firstOrNull { it.key == key }
}
