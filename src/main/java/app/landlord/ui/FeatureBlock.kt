package app.landlord.ui

import com.valsaria.landlordstudio.data.model.currentSubscription.ProductFeatures

/**
 * A list whose rows lock or unlock with [feature]: [callback] gets true while the feature is not
 * in the plan (FeatureBlockedElements.attachFeatureBlockedObservers).
 */
class FeatureBlock(
    val feature: ProductFeatures,
    val callback: (Boolean) -> Unit,
)
