package com.valsaria.landlordstudio.data.model.currentSubscription

import com.google.gson.annotations.SerializedName

/**
 * Example: maximum 5, used 7 gives isOverMax true and remainingProperties -2, because the
 * remainder is not clamped.
 */
data class SubscriptionProperties(

    @SerializedName("maximum")
    val maximum: Int,

    @SerializedName("used")
    val used: Int
) {

    /**
     * @return The user has used their max number of properties
     */
    fun hasReachedMax() = used >= maximum

    /**
     * @return The users property usage exceeds their current max allowed properties.
     */
    fun isOverMax() = used > maximum

    /**
     * @return The remaining properties they can manage on their current plan
     */
    fun remainingProperties() = maximum - used
}
