/*
 * Picks at most one subscription or trial banner for the dashboard and draws it as a full-width
 * colored strip. DashboardBanner turns the current subscription and optional trial into a
 * BannerState, or null for no banner. Banner renders that state as an icon, a one-line message and
 * an underlined action button. The action decides what happens next: a trial offer opens the
 * feature-blocked popup held in Banner's local state, while an upgrade launches the subscription
 * settings screen through an activity-result launcher.
 */
package app.form.banner

import app.intent.SettingsSubscriptionContract
import app.landlord.ui.AppUtils
import ui.theme.ColorTokens
import styles.TextStyles
import ui.form.FeatureBlockedPopup
import ui.form.FeatureBlockedPopupState

import android.widget.Toast

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Celebration
import androidx.compose.material.icons.rounded.WatchLater
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.currentSubscription.CurrentSubscription
import com.valsaria.landlordstudio.data.model.featureTrials.SubscriptionFeatureTrialDto

import java.time.LocalDate
import java.time.temporal.ChronoUnit

import kotlin.math.absoluteValue

@Composable
fun DashboardBanner(
    currentSubscription: CurrentSubscription,
    trial: SubscriptionFeatureTrialDto?,
    modifier: Modifier = Modifier,
) {
    // Computed once per subscription and trial pair; because LocalDate.now() is read only here,
    // the day count shown below does not refresh on its own while both keys stay the same.
    val bannerState = remember(currentSubscription, trial) {
        when {
            // Branch order matters: a PRO subscription hides the banner whatever the trial says,
            // and an active trial is reported before the Go checks are reached.
            currentSubscription.isPro() -> null
            trial?.trialActive() == true -> {
                if (trial.endsToday()) {
                    BannerState(
                        color = ColorTokens.alertColor(),
                        text = "Your free trial ends today.",
                        action = BannerAction.UPGRADE,
                        icon = Icons.Rounded.Warning
                    )
                } else {
                    // between(end, today) is negative while the end date lies ahead, so the
                    // absolute value is taken; a trial ending five days from now gives -5, shown
                    // as 5 days.
                    val daysUntilExpiry =
                        ChronoUnit.DAYS.between(trial.endsAt.toLocalDate(), LocalDate.now()).absoluteValue

                    BannerState(
                        color = ColorTokens.warningColor(),
                        text = "Your trial ends in $daysUntilExpiry days.",
                        action = BannerAction.UPGRADE,
                        icon = Icons.Rounded.WatchLater
                    )
                }
            }
            currentSubscription.isGo() -> {
                // A Go user with no trial data gets no banner; otherwise the trial offer is shown
                // while a trial can still be started, and the upgrade prompt once it cannot.
                if (trial == null) {
                    null
                } else if (trial.trialAvailable()) {
                    BannerState(
                        color = ColorTokens.promoColor(),
                        text = "Try PRO for 14 days.",
                        action = BannerAction.START_TRIAL,
                        icon = Icons.Rounded.Celebration
                    )
                } else {
                    BannerState(
                        color = ColorTokens.promoColor(),
                        text = "You are on a free version of acme rentals",
                        action = BannerAction.UPGRADE,
                        icon = Icons.Rounded.Celebration
                    )
                }
            }
            // Reached only when the user is neither PRO, nor in an active trial, nor on Go.
            currentSubscription.shouldShowExpiredBanner() -> {
                BannerState(
                    color = ColorTokens.alertColor(),
                    text = "Your subscription has expired",
                    action = BannerAction.UPGRADE,
                    icon = Icons.Rounded.Warning
                )
            }
            else -> null
        }
    }

    // The box is laid out even when no banner is chosen, and zIndex lifts it above siblings
    // sharing its parent.
    Box(modifier = modifier.fillMaxWidth().zIndex(10f)) {
        if (bannerState != null) {
            Banner(bannerState)
        }
    }
}

@Composable
private fun Banner(state: BannerState) {
    var showFeatureBlockedPopup by remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    // The launcher is registered on every composition of Banner so that UPGRADE can start the
    // subscription settings screen; its result is not acted on here.
    val launcher = rememberLauncherForActivityResult(
        contract = SettingsSubscriptionContract(),
        onResult = {

        }
    )

    if (showFeatureBlockedPopup) {
        // The title uses the trial wording when its boolean argument is true and the upgrade
        // wording otherwise; a subscribed trial shows the received message as a short toast, and
        // dismissing only clears the flag that keeps this popup composed.
        FeatureBlockedPopup(
            state = FeatureBlockedPopupState(
                image = painterResource(R.drawable.limit_bg_plain),
                title = {
                    if (it) {
                        "Try PRO free for 14 days"
                    } else {
                        "Upgrade plan"
                    }
                },
                description = {
                    buildAnnotatedString {
                        append("Start a free PRO trial and get access to more units and additional accounting tools")
                        // The bank feeds mention is appended only when that feature is available,
                        // and the period appended after it ends the sentence in both cases.
                        if (AppUtils.isBankFeedsAvailable()) {
                            append(" like bank feeds")
                        }
                        append(".")
                    }
                }
            ),
            onTrialSubscribed = {
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            },
            onDismissRequest = {
                showFeatureBlockedPopup = false
            }
        )
    }

    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = state.color

    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = (16).dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spacer sits inside the let so that a banner without an icon starts its text at
            // the padding edge.
            state.icon?.let {
                Icon(
                    imageVector = it,
                    contentDescription = null,
                    tint = Color.White
                )
                Spacer(Modifier.width((16).dp))
            }
            // The weight plus single-line ellipsis lets a long message shrink instead of pushing
            // the action button off the row.
            Text(
                text = state.text,
                modifier = Modifier.weight(1f),
                color = ColorTokens.onBannerColor(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.bannerTextStyle(),
            )
            TextButton(
                onClick = {
                    when (state.action) {
                        // START_TRIAL only flips local state, which composes the popup above on
                        // the next recomposition; UPGRADE launches the contract with no input.
                        BannerAction.START_TRIAL -> showFeatureBlockedPopup = true
                        BannerAction.UPGRADE -> launcher.launch(Unit)
                        else -> {

                        }
                    }
                },
                colors = ButtonDefaults.textButtonColors(
                    contentColor = ColorTokens.onBannerColor(),
                )
            ) {
                Text(
                    text = state.action.label,
                    textDecoration = TextDecoration.Underline,
                    style = TextStyles.bannerActionStyle()
                )
            }
        }
    }
}
