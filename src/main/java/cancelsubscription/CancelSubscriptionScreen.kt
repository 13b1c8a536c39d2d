/*
 * Shows a form for cancelling a subscription and hands the chosen reason to the view model. Three
 * view-model flows are collected: the subscription, for a days-left line; a status flag, which
 * shows a blocking spinner dialog; and a cancelling flag, which navigates back. The picked chip
 * index and the typed text live in remembered local state. On Cancel, the selected chip is mapped
 * back to a CancelSubscriptionReason constant, which is passed with the text to
 * cancelSubscription.
 */
package cancelsubscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.onboarding.SubscriptionViewModel2
import app.ui.form.RadioOption
import com.valsaria.landlordstudio.data.model.currentSubscription.CancelSubscriptionReason
import org.koin.compose.koinInject
import ui.typography.titleStyle
import ui.form.ChipGroup
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.abs

@OptIn(androidx.compose.material.ExperimentalMaterialApi::class, androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun CancelSubscriptionScreen(
    viewModel: SubscriptionViewModel2 = koinInject(),
    back: () -> Unit
) {
    // Starts as null, so the days-left sentence stays hidden until the flow emits a subscription.
    val statusState = viewModel.subscriptionFlow.collectAsState(initial = null)
    // Starts false, so no progress dialog appears before the first emission.
    val dialogState = viewModel.statusFlow.collectAsState(initial = false)
    val cancelingState = viewModel.cancelling.collectAsState(initial = false)

    if (dialogState.value) {
        // The dismiss callback is empty and back or outside dismissal is off, so the spinner stays
        // until dialogState turns false.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            CircularProgressIndicator()
        }
    }
    // Keyed on the flag, so the effect reruns on each change but only calls back when the value
    // becomes true.
    LaunchedEffect(cancelingState.value) {
        if (cancelingState.value)
            back()
    }

    // The 24dp spacers at both ends of this row act as side margins for the content column.
    Row(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.width(24.dp))
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each option's id is its position in CancelSubscriptionReason.values(), so the third
            // constant gets id 2, and that id also indexes this list.
            val reasons = remember {
                mutableListOf<RadioOption>().apply {
                    for ((index, reason) in CancelSubscriptionReason.values().withIndex()) {
                        add(RadioOption(id = index, label = reason.displayText))
                    }
                }
            }

            // A null value means no chip is selected yet, which keeps the Cancel button disabled.
            var reasonIndex by remember {
                mutableStateOf<Int?>(null)
            }
            var reasonText by remember {
                mutableStateOf("")
            }

            Text(text = "Reason for leaving?", style = titleStyle)

            Spacer(modifier = Modifier.height(24.dp))

            val sub = statusState.value
            // Takes the absolute day difference, so a period end five days ahead or five days past
            // both give 5. It is null when there is no subscription or no periodEnd.
            val daysLeft =
                sub?.periodEnd?.toLocalDate()?.let {
                    abs(it.until(LocalDate.now(), ChronoUnit.DAYS))
                }

            // When no day count is available, the whole sentence is left out.
            if (daysLeft != null) {
                Text(
                    text = buildAnnotatedString {
                        append("You have ")
                        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                            append("$daysLeft days left")
                        }
                        append(" remaining on your subscription.")
                    }
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // A chip click stores that option's id as the selected index.
            ChipGroup(
                chips = reasons,
                selectedIndex = reasonIndex,
                spacing = 10.dp,
            ) {
                reasonIndex = it.id
            }

            Spacer(modifier = Modifier.height(24.dp))

            TextField(
                value = reasonText,
                onValueChange = { reasonText = it },
                placeholder = {
                    Text(text = "Other Reasons (Optional)")
                },
                modifier = Modifier.fillMaxWidth()
            )

            // A weighted spacer takes the leftover height in the column, placing the button row
            // after it.
            Spacer(modifier = Modifier.weight(1f))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start
            ) {
                // Leaves the screen without calling the view model.
                TextButton(
                    onClick = back,
                    modifier = Modifier.weight(1f)
                ) {
                    Text(text = "Never Mind")
                }

                // Enabled only when a chip is selected and the text field has non-whitespace
                // content.
                Button(
                    enabled = reasonIndex != null && reasonText.isNotBlank(),
                    onClick = {
                        reasonIndex?.let {
                            // Finds the constant whose displayText equals the selected option's
                            // text. If none matches, nothing is sent.
                            CancelSubscriptionReason.values().firstOrNull { reason -> reason.displayText == reasons[it].text }
                                ?.let {
                                    // The screen leaves only when the cancelling flow later emits
                                    // true, not as part of this click.
                                    viewModel.cancelSubscription(it, reasonText)
                                }
                        }
                    }
                ) {
                    Text(text = "Cancel")
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
        Spacer(modifier = Modifier.width(24.dp))
    }
}
