/*
 * Shows a modal dialog saying a feature needs a subscription, and offers to start a trial or open
 * the subscription screen. FeatureBlockedPopup collects three flows from a Koin-provided
 * FeatureTrialViewModel as Compose state. It passes every trial event the view model emits to
 * onTrialSubscribed and hands that state to PopupBodyContent, which draws the close icon, image,
 * texts and action button. Title, description and button label all switch on whether the trial
 * status equals FeatureTrialStatus.Available. genericFeatureBlockedPopupState builds a default
 * FeatureBlockedPopupState whose text lambdas take that flag.
 */
package ui.form

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import org.koin.androidx.compose.koinViewModel
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.featureTrials.FeatureTrialStatus
import app.intent.SettingsSubscriptionContract
import app.onboarding.FeatureTrialViewModel
import ui.typography.bodyTextStyle
import ui.typography.headlineTextStyle
import ui.form.FeatureBlockedPopupState

@Composable
fun FeatureBlockedPopup(
    state: FeatureBlockedPopupState,
    onTrialSubscribed: (String) -> Unit,
    onDismissRequest: () -> Unit
) {
    // The launcher is registered on every composition and opens the subscription screen when
    // launched; the Boolean result it returns is ignored.
    val gotoSubscription =
        rememberLauncherForActivityResult(SettingsSubscriptionContract()) { _: Boolean -> }

    // koinViewModel scopes the view model to the current ViewModelStoreOwner, so reopening the
    // popup in the same owner reuses the same instance and its flows.
    val viewModel: FeatureTrialViewModel = koinViewModel()
    // Until each flow emits, these initial values apply: status null, loading false and
    // eligibility true, so the body starts in its spinner-only branch.
    val trialStatus by viewModel.getTrialStatusFlow().collectAsState(initial = null)
    val isLoading by viewModel.getActiveTrialFlow().collectAsState(initial = false)
    val availableOnce by viewModel.getTrialEligibilityFlow().collectAsState(initial = true)

    // The Unit key starts this collector once when the popup enters composition; it keeps running
    // until the popup leaves and then is cancelled.
    LaunchedEffect(Unit) {
        viewModel.getTrialEvents().collect {
            onTrialSubscribed(it)
        }
    }

    // The constant null key makes this run once per entry into composition, just like the
    // Unit-keyed effect above.
    LaunchedEffect(null) {
        viewModel.loadSubscriptionFeatures()
    }

    // Keyed on onDismissRequest, so the dialog receives the same lambda across recompositions
    // until the caller passes a new callback.
    val closePopup = remember(onDismissRequest) {
        { onDismissRequest() }
    }

    // Back press and outside taps are turned off, so in the content branch only the close icon
    // calls onDismissRequest. usePlatformDefaultWidth false lets the Surface padding set the
    // width.
    Dialog(
        onDismissRequest = closePopup,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        ),
        content = {
            Surface(
                modifier = Modifier
                    .padding(24.dp)
                    .animateContentSize(),
                shape = MaterialTheme.shapes.medium,
                content = {
                    PopupBodyContent(
                        state = state,
                        availableOnce = availableOnce,
                        isLoading = isLoading,
                        trialStatus = trialStatus,
                        onDismiss = onDismissRequest,
                        onStart = {
                            if(!isLoading) {
                                // Taps are ignored while loading. With status Available the view
                                // model is asked to observe the trial status, and any other
                                // status, including null, opens the subscription screen.
                                if (trialStatus == FeatureTrialStatus.Available) {
                                    viewModel.observeTrialStatus()
                                } else {
                                    gotoSubscription.launch(Unit)
                                }
                            }
                        }
                    )
                }
            )
        }
    )
}

/**
 * Renders either a full-width spinner or the complete popup body; it reads only its parameters and
 * owns no view-model state.
 */
@Composable
private fun PopupBodyContent(
    state: FeatureBlockedPopupState,
    availableOnce: Boolean,
    isLoading: Boolean,
    trialStatus: FeatureTrialStatus?,
    onDismiss: () -> Unit,
    onStart: () -> Unit,
) {
    // While availableOnce is true, which is also its initial value, only a centered spinner is
    // shown: there is no close icon and no action button.
    if (availableOnce) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            content = {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        )
    } else {
        // The close icon sits in its own full-width Box so it aligns to the top-right corner above
        // the centered column.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            content = {
                val closeClick = remember(onDismiss) {
                    { onDismiss() }
                }
                IconButton(
                    modifier = Modifier.align(Alignment.TopEnd),
                    onClick = closeClick,
                    content = {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null,
                        )
                    }
                )
            }
        )

        // Equal-weight spacers on both sides of the image center it horizontally within the
        // full-width Row.
        Column(
            modifier = Modifier.padding(24.dp).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    content = {
                        Spacer(modifier = Modifier.weight(1f))
                        Image(
                            painter = state.image,
                            contentDescription = null
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                )
                Spacer(modifier = Modifier.height(20.dp))

                val title by remember(trialStatus) {
                    // Remembered with trialStatus as the only key, so a new state passed in with
                    // an unchanged status keeps the earlier text.
                    mutableStateOf(state.title(trialStatus == FeatureTrialStatus.Available))
                }
                val description by remember(trialStatus) {
                    mutableStateOf(state.description(trialStatus == FeatureTrialStatus.Available))
                }

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = title,
                    style = headlineTextStyle.copy(textAlign = TextAlign.Center)
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = description,
                    style = bodyTextStyle.copy(textAlign = TextAlign.Center)
                )
                Spacer(modifier = Modifier.height(25.dp))
                Button(
                    onClick = onStart,
                    enabled = !isLoading,
                    content = {
                        AnimatedContent(
                            targetState = isLoading,
                            label = ""
                        ) { loading ->
                            if (loading) {
                                // AnimatedContent cross-fades between this spinner and the label
                                // when isLoading flips; enabled = !isLoading also blocks taps
                                // meanwhile.
                                CircularProgressIndicator()
                            } else {
                                // The label follows the same check onStart uses: Available gives
                                // "Start trial", and null or any other status gives "Go to
                                // subscription".
                                Text(
                                    text = if (trialStatus == FeatureTrialStatus.Available) {
                                        "Start trial"
                                    } else {
                                        "Go to subscription"
                                    },
                                    color = Color.Red
                                )
                            }
                        }
                    }
                )
            }
        )
    }
}

/**
 * Must be composable because painterResource only resolves the drawable inside a composition.
 */
@Composable
fun genericFeatureBlockedPopupState(): FeatureBlockedPopupState {
    return FeatureBlockedPopupState(
        image = painterResource(R.drawable.status_alert),
        title = { isFreeTrialAvaliable ->
            buildString {
                // With true the title reads "Try PRO free for 14 days", and with false it reads
                // "Upgrade plan".
                if (isFreeTrialAvaliable) {
                    append("Try PRO free for 14 days")
                } else {
                    append("Upgrade plan")
                }
            }
        },
        description = { isFreeTrialAvaliable ->
            buildAnnotatedString {
                append("You need a ")
                // Only "PRO subscription " is bold; the trailing space keeps it apart from the
                // plain text that follows.
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("PRO subscription ")
                }
                append("to access this feature. \n")
                // With false the full text reads "You need a PRO subscription to access this
                // feature. \nUpgrade now for complete feature access and take your property
                // management to the next level."
                if (isFreeTrialAvaliable) {
                    append("Try PRO")
                } else {
                    append("Upgrade now")
                }
                append(" for complete feature access and take your property management to the next level.")
            }
        },
    )
}
