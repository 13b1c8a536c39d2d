package app.landlord.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.androidx.compose.koinViewModel
import paywall.PaywallDialog
import paywall.rememberPaywallState
import app.onboarding.SubscriptionViewModel
import ui.theme.ProChipBackground
import ui.theme.ProLockTint

//################################################################
// Reusable UI elements for Pro feature restrictions in the app
@Composable
fun ProLockIcon(
    modifier: Modifier = Modifier
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // The inner Row fills whatever width the caller's modifier gives the outer Row.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            // "Pro only" is the content description read by accessibility services, since the icon
            // has no visible label.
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
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.large,
            color = ProChipBackground
        ) {
            // Same text style as the "Pro only" chips; only the label differs.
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
    // koinViewModel resolves against the nearest ViewModelStoreOwner, so several of these icons on
    // one screen use the same SubscriptionViewModel.
    val subscriptionViewModel: SubscriptionViewModel = koinViewModel()
    // Plain remember, not rememberSaveable, so the open flag is lost whenever this composition is
    // recreated.
    var showPopup by remember { mutableStateOf(false) }

    if (showPopup) {
        // rememberPaywallState is called inside the if, so its state exists only while showPopup
        // is true and every opening starts with fresh state.
        val attachState = rememberPaywallState()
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
        // Same 10.dp lead-in as ProChipLock, so both chip variants line up.
        Spacer(Modifier.width(10.dp))
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Setting the state recomposes this function, and PaywallDialog is composed on
                    // that pass.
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
