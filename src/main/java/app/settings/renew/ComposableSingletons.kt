/*
 * Holds fixed composable content for the renew screen. It provides a spinner centered in a 100dp
 * box and the Cancel and Renew now button labels. Each is kept in a val, so every access returns
 * the same lambda instance.
 */
package app.settings.renew

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable lambdas shared by the renew subscription screen.
 */
object ComposableSingletons {
  val contentLambda: @Composable () -> Unit = {
    Box(
      modifier = Modifier.size(100.dp),
      contentAlignment = Alignment.Center,
    ) {
      CircularProgressIndicator()
    }
  }

  /**
   * The RowScope receiver matches the content slot that buttons take, so these lambdas can be
   * passed straight in.
   */
  val cancelButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel")
  }

  val renewNowButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = "Renew now")
  }
}
