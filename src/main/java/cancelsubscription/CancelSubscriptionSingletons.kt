/*
 * Holds composable lambdas as object properties, so each one is created once and can be passed
 * around as a slot value. topBar builds the page through scaffoldWithTopBar, passing backButton,
 * which draws backIcon, and screenContent, which places PayerChoice in a full-width Box.
 */
package cancelsubscription

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.form.scaffoldWithTopBar

// Shared composable lambdas used by the cancel subscription screen.
object CancelSubscriptionSingletons {
  val backIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, null)
  }

  val backButton: @Composable () -> Unit = {
    IconButton(onClick = {
    }, content = backIcon)
  }

  val screenContent: @Composable () -> Unit = {
    Box(Modifier.fillMaxWidth()) {
      PayerChoice {
      }
    }
  }

  val topBar: @Composable () -> Unit = {
    scaffoldWithTopBar("Cancel subscription", backButton, Modifier.fillMaxWidth(), content = screenContent)
  }

  val loadingIndicator: @Composable () -> Unit = {
    Box(Modifier.height(100.0.dp), contentAlignment = Alignment.Center) {
      CircularProgressIndicator()
    }
  }

  val reasonTitle: @Composable () -> Unit = {
    Text("Tell us why you're leaving")
  }

  /**
   * The RowScope receiver lets this label, like cancelButtonLabel, fill a Material Button's
   * content slot.
   */
  val neverMindLabel: @Composable RowScope.() -> Unit = {
    Text("Never mind")
  }

  val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel my subscription")
  }
}
