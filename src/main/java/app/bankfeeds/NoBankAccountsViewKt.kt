/*
 * Shows the empty state for bank feeds when no bank account is linked: a title, an illustration
 * with explanatory text, a Connect button, a terms checkbox and an optional regional disclaimer.
 * Two remembered flags drive the flow. Ticking the checkbox sets the acceptance flag, which
 * enables the button. Pressing the button sets the dialog flag, which composes ConnectBank with
 * the view model until its callback clears the flag. Both flags live only while this composable
 * stays in the composition, so re-entering the screen starts with the terms unticked and no
 * dialog.
 */
package app.bankfeeds

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.R
import ui.theme.PrimaryTextColor as primaryTextColor
import app.ui.checkbox.RoundCheckbox
import ui.typography.bodyTextStyle
import ui.typography.captionTextStyle
import ui.typography.screenTitleTextStyle
import ui.typography.titleTextStyle
import app.ui.text.BuildClickableString
import app.util.SystemHelper
import app.onboarding.BankLinkViewModel

@Composable
fun NoBankAccountsView(viewModel: BankLinkViewModel) {
    Scaffold(  
        modifier = Modifier.fillMaxSize()
    ) { paddingValues -> 
        // Track whether the bank connection screen is shown
        val showDialog = remember { mutableStateOf(false) }
        // While this flag is true, ConnectBank is composed inside the scaffold content. The lambda
        // passed as its last argument is the only place in this view that sets the flag back to
        // false.
        if (showDialog.value) {
            ConnectBank(viewModel) { showDialog.value = false }
        }
        
        // Track terms acceptance state
        val isAccepted = remember { mutableStateOf(false) }
        Column(  
            modifier = Modifier  
                .fillMaxSize()  
                .padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) { 
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically  
            ) {
                Spacer(modifier = Modifier.width(24.dp))
                // Weight 1f gives the title all the width left after the two 24dp spacers, so on a
                // 360dp-wide screen it gets 312dp.
                Text( 
                    text = "Add Bank",
                    modifier = Modifier.weight(1f),
                    style = screenTitleTextStyle
                )
                Spacer(modifier = Modifier.width(24.dp))
            }  
            
            // This spacer, the one above the button row and the one below the terms row all have
            // weight 1f, so they split the leftover height equally. With 300dp free, each gets
            // 100dp, which keeps the illustration block centred between the title and the button.
            Spacer(modifier = Modifier.weight(1f))
            Column(  
                horizontalAlignment = Alignment.CenterHorizontally
            ) { 
                // Empty state icon
                Image( 
                    painter = painterResource(id = R.drawable.ic_empty_bank_account), 
                    contentDescription = null
                )
                Spacer(modifier = Modifier.height(42.dp))
                Text(
                    text = "Connect Your Bank Account",
                    style = titleTextStyle
                )
                Spacer(modifier = Modifier.height(24.dp))
                // Description  
                Text( 
                    text = "Save time by importing transactions automatically and reconciling them.", 
                    style = bodyTextStyle.copy(textAlign = TextAlign.Center)
                )
            }
            
            Spacer(modifier = Modifier.weight(1f))
            Row(  
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 40dp spacers on both sides inset the weighted button, so its width is the
                // row width minus 80dp.
                Spacer(modifier = Modifier.width(40.dp))
                // Connect button (only enabled when terms are accepted)
                Button(
                    onClick = { showDialog.value = true },
                    modifier = Modifier.weight(1f),
                    enabled = isAccepted.value
                ) {
                    Text(text = "Connect")
                }
                Spacer(modifier = Modifier.width(40.dp))
            }
            
            Spacer(modifier = Modifier.height(25.dp)) // Add padding between elements
            
            // Terms and conditions row
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox is the only control that writes isAccepted. The value from its
                // callback is stored directly, so unticking it disables the Connect button again.
                RoundCheckbox(isAccepted.value, { isAccepted.value = it })
                Spacer(modifier = Modifier.width(10.dp))
                // LocalUriHandler.current can only be read during composition, so it is captured
                // here and used later by the click lambdas.
                val uriHandler = LocalUriHandler.current
                BuildClickableString {
                    setAnnotatedString(
                        buildAnnotatedString {
                            withStyle(SpanStyle(color = primaryTextColor)) {
                                append("I Accept ")
                                withStyle(SpanStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline)) {
                                    // The tag pushed here is the same string later passed to
                                    // addClickable. pop() closes the annotation so the following "
                                    // and " carries no tag.
                                    pushStringAnnotation("T&Cs", "T&Cs")
                                    append("T&Cs")
                                    pop()
                                }
                                append(" and ")
                                withStyle(SpanStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline)) {
                                    pushStringAnnotation("Private Policy", "Private Policy")
                                    append("Private Policy")
                                    pop()
                                }
                            }
                        })
                    // Each handler opens its page through the URI handler captured above. It does
                    // not touch the acceptance flag, so following a link leaves the checkbox
                    // unchanged.
                    addClickable("T&Cs") { uriHandler.openUri("https://www.rentalhub.example/terms") }
                    addClickable("Private Policy") { uriHandler.openUri("https://www.rentalhub.example/privacy") }
                }
            }
            
            Spacer(modifier = Modifier.weight(1f))
            
            // Disclaimer for UK users
            if (SystemHelper.getCurrentProfile().country.equals("United Kingdom", ignoreCase = true)) {
                Text(
                    text = "We are an agent of Plaid who securely links your UK bank account. They are regulated by the FCA.",
                    style = captionTextStyle.copy(textAlign = TextAlign.Center)
                )
                // This bottom gap is only added when the disclaimer is shown; otherwise the
                // weighted spacer above reaches the bottom of the column.
                Spacer(modifier = Modifier.height(25.dp)) // Add padding between elements
            }
        }
    }
}
