package features

import android.view.View
import com.valsaria.landlordstudio.data.model.currentSubscription.ProductFeatures

/**
 * A view whose click runs [callback] while [feature] is in the plan and shows the
 * feature-blocked popup otherwise (FeatureBlockedElements.attachFeatureBlockedObservers).
 */
data class PayerChoice(
    val view: View,
    val feature: ProductFeatures,
    val callback: () -> Unit,
)
