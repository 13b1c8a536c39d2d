/*
 * Shows the cancel-subscription screen inside the app theme, in a full-size scaffold whose top bar
 * is titled "Cancel subscription". The activity keeps no state of its own. The top-bar back arrow
 * and the screen's own back callback both call finish(), so either one closes the activity and
 * returns to whatever started it.
 */
package com.valsaria.landlordstudio.UI.view.settingsSubscription

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.Modifier
import cancelsubscription.CancelSubscriptionScreen
import theme.AppTheme
import ui.form.scaffoldWithTopBar

class CancelSubscriptionActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                scaffoldWithTopBar(
                    "Cancel subscription",
                    {
                        // Pressing the arrow only finishes this activity. Nothing is passed back
                        // to the caller.
                        IconButton(onClick = { finish() }) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    Modifier.fillMaxSize(),
                ) {
                    Box(modifier = Modifier.fillMaxSize()) {
                        // The screen decides when to leave through back. Here that just finishes
                        // the activity, the same as the arrow does.
                        CancelSubscriptionScreen(
                            back = { finish() },
                        )
                    }
                }
            }
        }
    }
}
