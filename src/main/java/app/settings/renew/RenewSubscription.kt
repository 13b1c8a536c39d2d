/*
 * Shows a card asking the user to confirm renewing a subscription, with the current period's end
 * date in bold when it is known. Pressing "Renew now" asks the view model to load the
 * subscription. While the view model's loading flow is true, a progress dialog covers the screen
 * and the button is disabled. When its processing flow turns true, the card calls close, so the
 * caller removes it either that way or through Cancel.
 */
package app.settings.renew

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.onboarding.SubscriptionViewModel
import ui.typography.bodyTextStyle
import ui.typography.titleTextStyle
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.currentSubscription.CurrentSubscription
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import org.koin.androidx.compose.koinViewModel

@Composable
fun RenewSubscription(
    currentSubscription: CurrentSubscription,
    viewModel: SubscriptionViewModel = koinViewModel(),
    close: () -> Unit
) {
    // Starting from false means the dialog is hidden and the button enabled until the flow first
    // emits.
    val subscriptionLoading = viewModel.getSubscriptionFlow().collectAsState(false)
    if (subscriptionLoading.value) {
        // Non-dismissable progress dialog while the request is running
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            CircularProgressIndicator()
        }
    }
    val processing = viewModel.processingFlow.collectAsState(false)
    // Keyed on the value, so the effect reruns on each change but only closes when it is true,
    // including when processing is already true on first composition.
    LaunchedEffect(processing.value) {
        if (processing.value) {
            close()
        }
    }

    // Min intrinsic height bounds the surface to its content, so fillMaxHeight on the column below
    // resolves to that content height.
    Surface(modifier = Modifier.padding(24.dp)
        .height(IntrinsicSize.Min)
        .fillMaxWidth(), shape = MaterialTheme.shapes.medium) {
        Column(
            modifier = Modifier
                .padding(24.dp)
                .fillMaxWidth()
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Equal-weight spacers on both sides keep the icon horizontally centred.
                Spacer(Modifier.weight(1f))
                Image(painter = painterResource(R.drawable.ic_warning_face), contentDescription = null)
                Spacer(Modifier.weight(1f))
            }
            Spacer(Modifier.height(20.dp))
            Text(
                text = remember { "Renew Subscription" },
                modifier = Modifier.fillMaxWidth(),
                style = titleTextStyle.copy(textAlign = TextAlign.Center)
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = buildAnnotatedString {
                    append("By clicking \"Renew now\", you agree to renew your subscription")
                    // If periodEnd is null the sentence simply ends after "subscription", with no
                    // date clause.
                    currentSubscription.periodEnd?.let { periodEnd ->
                        append(", starting on ")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            // Uses the default locale's short date pattern, so the bold text
                            // differs between devices.
                            append(periodEnd.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)))
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                style = bodyTextStyle.copy(textAlign = TextAlign.Center)
            )
            Spacer(Modifier.height(25.dp))
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The weighted spacers at both ends centre the two buttons, which are kept 16 dp
                // apart.
                Spacer(Modifier.weight(1f))
                OutlinedButton(onClick = { close() }) { Text(text = "Cancel") }
                Spacer(Modifier.width(16.dp))
                // The check inside onClick repeats the enabled flag, so a click that lands before
                // the disabled state recomposes does not start a second request.
                Button(enabled = !subscriptionLoading.value, onClick = {
                    if (!subscriptionLoading.value) {
                        viewModel.loadSubscription()
                    }
                }) { Text(text = "Renew now") }
                Spacer(Modifier.weight(1f))
            }
        }
    }
}
