/*
 * Shows a one-time-code verification screen for the account in the given MFAResponse and sends the
 * code through an injected MfaViewModel. The composable reads the view model's code input and busy
 * state as Compose state. It also listens to three event flows: messages shown as toasts,
 * unauthorized events that call close, and API error events that clear the entered code. A code is
 * submitted either when the OTP field reports it is filled, through a flag that a LaunchedEffect
 * watches, or when the user taps the submit button. While the busy state is true, a dialog with a
 * spinner blocks the screen.
 */
package ui.form

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ui.theme.SubmitButtonColor
import ui.theme.TopBarColor
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.login.MFAResponse
import app.onboarding.MfaViewModel
import org.koin.compose.koinInject
import scaffold.ScaffoldHost
import ui.typography.hintTextStyle
import ui.typography.messageTextStyle

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MFAScreen(
    mfaRequest: MFAResponse,
    close: () -> Unit
) {
    val viewModel = koinInject<MfaViewModel>()
    val code by viewModel.codeInput.collectAsState()
    // The OTP callback cannot call the view model's submit step itself here, so it only sets this
    // flag; the LaunchedEffect keyed on it does the submit and then resets it.
    val submitFlag = remember { mutableStateOf(false) }

    // Read through .value; true means a request is running, which drives the blocking dialog
    // below.
    val state = viewModel.state.collectAsState()
    val context = LocalContext.current

    // Blocking progress dialog while a request is running
    if (state.value) {
        // With an empty onDismissRequest and both dismiss options off, neither back nor an outside
        // tap closes the dialog; it goes away only when state turns false.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false, dismissOnClickOutside = false
            )
        ) {
            CircularProgressIndicator()
        }
    }

    // Keyed on Unit, each of these collectors starts once when the screen enters composition and
    // is cancelled when it leaves, so events sent while the screen is gone are not handled here.
    LaunchedEffect(Unit) {
        viewModel.messages.collect { value ->
            Toast.makeText(context, value, Toast.LENGTH_SHORT).show()
        }
    }

    LaunchedEffect(Unit) {
        viewModel.unauthorizedEvents.collect { value ->
            if (value)
                // Only a true event closes the screen; false values are ignored.
                close()
        }
    }

    LaunchedEffect(Unit) {
        viewModel.apiErrorEvents.collect { value ->
            if (value) {
                // Clearing the stored code after an API error empties the OTP field, since the
                // field shows the code collected from the view model.
                viewModel.setCodeInput("")
            }
        }
    }

    // Submits automatically once the code field reports it is filled
    LaunchedEffect(submitFlag.value) {
        // The reset to false re-runs this effect once, and this check skips it. Without the reset,
        // a second report of a filled field would not change the key, and the code would not be
        // resubmitted. Example: typing the last digit reports true, which submits and then sets
        // false, so the next completed code submits again.
        if (submitFlag.value) {
            viewModel.submitMfa(mfaRequest, code)
            submitFlag.value = false
        }
    }

    ScaffoldHost {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = stringResource(R.string.mfa),
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = { close() }) {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = "Exit",
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = TopBarColor,
                    )
                )
            },
        ) { innerPadding: PaddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // mfaRequest.email is appended as given and set in bold inside the message
                    // style, between literal text and two string resources.
                    val annotatedString = buildAnnotatedString {
                        withStyle(style = messageTextStyle.toSpanStyle()) {
                            append("We ")
                            append(stringResource(id = R.string.lock))
                            append(" your security. Please confirm your account by entering the ")
                            append(stringResource(id = R.string.two_fact))
                            append(" code sent to ")
                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(mfaRequest.email)
                            }
                        }
                    }
                    Text(
                        annotatedString,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                    Spacer(
                        modifier = Modifier.height(36.dp)
                    )
                    // Each change stores the text in the view model and copies the filled status
                    // into submitFlag, so only a report of a filled field triggers auto-submit.
                    OtpTextField(
                        code,
                        modifier = Modifier.fillMaxWidth(),
                        onValueChange = { input, otpInputFilled ->
                            viewModel.setCodeInput(input)
                            submitFlag.value = otpInputFilled
                        }
                    )
                    Spacer(
                        modifier = Modifier.height(36.dp)
                    )
                    // This path submits the current code directly, whether or not the field is
                    // filled, and leaves submitFlag untouched.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth(0.6f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = SubmitButtonColor,
                        ),
                        shape = MaterialTheme.shapes.medium,
                        onClick = {
                            viewModel.submitMfa(
                                mfaRequest,
                                code
                            )
                        }) {
                        Text(
                            text = stringResource(R.string.submit),
                            modifier = Modifier,
                        )
                    }
                    Spacer(
                        modifier = Modifier.height(36.dp)
                    )
                    // A static hint in the hint style, centred under the button.
                    val annotatedString2 = buildAnnotatedString {
                        withStyle(style = hintTextStyle.toSpanStyle()) {
                            append("It may take a minute to receive your code.")
                        }
                    }
                    Text(annotatedString2, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)

                }
            }
        }
    }
}
