/*
 * Locks subscription-gated parts of a screen and draws the small "Pro only" markers used beside
 * them. A screen that implements FeatureBlockedElements supplies a flag view model and a
 * subscription store. attachFeatureBlockedObservers then watches the store's feature list, and on
 * every emission applyFeatureLocks sets view visibility, rewires spinner and LinearLayout clicks,
 * and passes a lock flag to each FeatureBlock. Locked clicks call showLoading on the flag view
 * model, whose loading state setupPopup watches to show FeatureBlockedPopup. setupPopup must be
 * composed for locked clicks to show anything, and removeFeatureObservers detaches observers by
 * lifecycle owner.
 */
package app.landlord.ui

import app.onboarding.FlagViewModel
import app.onboarding.SubscriptionStatusViewModel

import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner

import androidx.compose.foundation.layout.Row
import ui.theme.ProChipBackground
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.valsaria.landlordstudio.data.model.currentSubscription.ProductFeatures
import features.PayerChoice
import ui.theme.ProLockTint
import ui.form.FeatureBlockedPopup
import popup.featureBlockDialogBox
import theme.AppTheme
import androidx.compose.foundation.clickable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import org.koin.androidx.compose.koinViewModel
import paywall.PaywallDialog
import paywall.rememberPaywallState
import app.onboarding.SubscriptionViewModel

/**
 * The view is ignored and the callback runs, so every LinearLayout click wired by setClickAction
 * goes through the action built in applyFeatureLocks.
 */
private fun runClickCallback(callback: () -> Unit, view: View) =
    callback.invoke()
/**
 * The return value starts as locked, so a locked spinner swallows every touch event and never
 * opens, while an unlocked one lets non-UP events reach its own handling. For example, with locked
 * = true, DOWN returns true without running the callback, and UP runs the callback, skips
 * performClick and returns true.
 */
private fun handleTouch(callback: () -> Unit, locked: Boolean, view: View, event: MotionEvent): Boolean {
    var consumed = locked

    if (event.action == MotionEvent.ACTION_UP) {
        callback.invoke()
        // UP is consumed below, so performClick is what still gives an unlocked spinner its normal
        // click, and locked spinners skip it.
        if (!locked) view.performClick()
        consumed = true
    }

    return consumed
}


/**
 * A feature-aware UI interface that handles locked subscription features.
 * Provides helper methods to manage locked UI elements, lifecycle observers,
 * and Compose components related to locked features.
 */
interface FeatureBlockedElements {

    /**
     * Returns the view model whose flag controls the feature-blocked popup.
     */
    fun getFeatureViewModel(): FlagViewModel
    /**
     * Returns the subscription state store that provides the available features.
     */
    fun getFeatureStore(): SubscriptionStatusViewModel
    /**
     * Applies lock state to spinners and intercepts touch when feature is inactive.
     */
    fun setSpinnerLocked(spinner: Spinner, locked: Boolean, callback: () -> Unit) {
        // With focus turned off, a locked spinner cannot be reached by focus navigation, and the
        // touch listener below handles taps in either state.
        spinner.isClickable = !locked
        spinner.isFocusable = !locked
        // This replaces any earlier touch listener, so calling it again on each feature update
        // leaves only the latest lock state in force.
        spinner.setOnTouchListener { view, event -> handleTouch(callback, locked, view, event) }
    }

    /**
     * This makes the same showLoading call that a locked click makes, and setupPopup reads this
     * view model's loading state to decide whether the popup is shown.
     */
    fun refreshFeatureState() {
        getFeatureViewModel().showLoading()
    }

    /**
     * Observes the available features and updates view visibility and click handling.
     */
    fun attachFeatureBlockedObservers(
        viewsToHide: List<Pair<View, ProductFeatures>>,
        overrideClickFunction: List<PayerChoice>,
        lifecycleOwner: LifecycleOwner,
        overrideAdapters: List<FeatureBlock> = emptyList()
    ) {
        // Each emission passes the full feature list to applyFeatureLocks, which sets visibility
        // and replaces listeners, so repeated emissions do not stack handlers.
        val featuresObserver = Observer<List<ProductFeatures>> { features ->
            applyFeatureLocks(viewsToHide, overrideClickFunction, overrideAdapters, this, features)
        }
        // The observation is tied to lifecycleOwner, so updates arrive only while it is at least
        // started, and the observer is dropped when the owner is destroyed.
        getFeatureStore().getSubscriptionState().observe(lifecycleOwner, featuresObserver)
    }

    /**
     * Removes previously registered lifecycle observers.
     */
    fun removeFeatureObservers(lifecycleOwner: LifecycleOwner) {
        // removeObservers drops every observer registered with this owner on the subscription
        // state, not only the one added by attachFeatureBlockedObservers.
        getFeatureStore().getSubscriptionState().removeObservers(lifecycleOwner)
    }
    /**
     * Sets up dialog content displayed to users when a locked feature is clicked.
     */
    fun setupPopup(
        popupView: ComposeView
    ) {
        popupView.setContent {
            AppTheme {
                // The initial value is false until the flow emits, so the popup stays hidden on
                // first composition.
                val showPopup by getFeatureViewModel().getLoadingState().collectAsState(false)
                if (showPopup) {
                    // A trial subscription asks the store to load the subscription again, and
                    // dismissing calls hideLoading on the same view model whose loading state
                    // controls this popup.
                    FeatureBlockedPopup(
                        state = featureBlockDialogBox(),
                        onTrialSubscribed = { getFeatureStore().loadSubscription() },
                        onDismissRequest = { getFeatureViewModel().hideLoading() },
                    )
                }
            }
        }
    }
    /**
     * Sets a click listener that runs the given callback.
     */
    fun setClickAction(spinner: LinearLayout, callback: () -> Unit) {
        // The view passed to the listener is ignored, and the callback alone decides between the
        // feature action and the popup.
        spinner.setOnClickListener { view -> runClickCallback(callback, view) }
    }

    @Composable
    fun ProChip() {
        // Delegating to the top-level ProChipLock means both entry points draw the same chip.
        ProChipLock()
    }

    @Composable
    fun ProLockIcon() {
        // Unlike the top-level ProLockIcon, this version puts a 10 dp gap before the 12 dp lock
        // and takes no modifier. Both rows fill the parent's height, so the icon is centred
        // vertically.
        Row(
            modifier = Modifier.fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(10.dp))
            Row(
                modifier = Modifier.fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.Lock,
                    contentDescription = "Pro only",
                    modifier = Modifier.size(12.dp),
                    tint = ProLockTint
                )
            }
        }
    }
}

/**
 * Applies one feature-list emission. For example, with features = [A], a view paired with A
 * becomes INVISIBLE and keeps its layout space, while a view paired with B becomes VISIBLE. A
 * PayerChoice for B is locked, so its click shows the popup instead of running its callback, and a
 * FeatureBlock for A receives false.
 */
private fun applyFeatureLocks(
    viewsToHide: List<Pair<View, ProductFeatures>>,
    overrideClickFunction: List<PayerChoice>,
    overrideAdapters: List<FeatureBlock>,
    owner: FeatureBlockedElements,
    features: List<ProductFeatures>
) {
    viewsToHide.forEach { (view, feature) ->
        if (features.contains(feature)) {
            view.visibility = View.INVISIBLE
        } else {
            view.visibility = View.VISIBLE
        }
    }
    overrideClickFunction.forEach { choice ->
        val locked = !features.contains(choice.feature)
        // Unlocked items run their own callback, locked ones show the popup.
        val action: () -> Unit = {
            if (!locked) choice.callback.invoke() else owner.getFeatureViewModel().showLoading()
        }
        // Views that are neither a Spinner nor a LinearLayout fall through the when and get no
        // handler.
        when (val view = choice.view) {
            is Spinner -> owner.setSpinnerLocked(view, locked) { action() }
            is LinearLayout -> owner.setClickAction(view) { action() }

        }
    }

    overrideAdapters.forEach { adapterText ->
            val locked = !features.contains(adapterText.feature)
            // Each FeatureBlock receives true when its feature is absent from the list and handles
            // the lock itself.
            adapterText.callback(locked)
        }
}

/**
 * The chip starts with a 10 dp spacer, then a full-width rounded surface in ProChipBackground. The
 * surface holds 12 sp normal-weight text at 80% opacity with the shadow removed.
 */
@Composable

// ProChipLock, simple chip that says "Pro only"
fun ProChipLock() {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
    ) {
        Spacer(Modifier.width(10.dp))
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.large,
            color = ProChipBackground
        ) {
            Text(
                "Pro only",
                color = FigmaColors.warm100.copy(0.80f),
                style = AppStyles.stepTitleDark.copy(
                    shadow = AppStyles.noShadow,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}


//################################################################
// Reusable UI elements for Pro feature restrictions in the app
@Composable
fun ProLockIcon(
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes on the outer row, and there is no leading spacer. The inner
    // full-width row keeps the 12 dp lock at its start, vertically centred.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Icon(
                Icons.Filled.Lock,
                "Pro only",
                modifier = Modifier.size(12.dp),
                tint = ProLockTint
            )
        }
    }
}


//################################################################
// Reusable UI elements for Pro feature restrictions in the app

@Composable
fun ProChipPaused() {
    // This chip matches ProChipLock's surface and text styling, but it reads "Paused" and has no
    // leading spacer.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.large,
            color = ProChipBackground
        ) {
            Text(
                "Paused",
                color = FigmaColors.warm100.copy(0.80f),
                style = AppStyles.stepTitleDark.copy(
                    shadow = AppStyles.noShadow,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
fun ClickableProLockIcon() {
    // The view model is resolved through Koin, so the composable needs no view model argument.
    val subscriptionViewModel: SubscriptionViewModel = koinViewModel()
    // remember keeps the flag only while this composable stays in composition, and it resets to
    // false when the composable leaves.
    var showPopup by remember { mutableStateOf(false) }

    if (showPopup) {
        // The paywall state is created inside the if, so it is forgotten when the dialog closes
        // and a fresh one is made on the next open.
        val attachState = rememberPaywallState()
        // onExit reloads the subscription without changing showPopup. onError sets showPopup to
        // false, which removes the dialog.
        PaywallDialog(
            attachState,
            onExit = { _ ->
                // Reload the subscription
                subscriptionViewModel.loadSubscription()
            },
            onError = {
                // Dismiss popup
                showPopup = false
            }
        )
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
    ) {
        Spacer(Modifier.width(10.dp))
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Tapping the chip is the only path that sets showPopup to true and opens the
                    // dialog.
                    showPopup = true
                },
            shape = MaterialTheme.shapes.large,
            color = ProChipBackground
        ) {
            Text(
                "Pro only",
                color = FigmaColors.warm100.copy(0.80f),
                style = AppStyles.stepTitleDark.copy(
                    shadow = AppStyles.noShadow,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
