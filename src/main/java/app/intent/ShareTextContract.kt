/*
 * Sends a plain-text string through the system share chooser.
 */
package app.intent

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * For sharing a text
 */
class ShareTextContract : ActivityResultContract<String, Boolean>() {
  override fun createIntent(
    context: Context,
    input: String,
  ): Intent =
    Intent(Intent.ACTION_SEND).let {
      it.putExtra(Intent.EXTRA_TEXT, input)
      it.type = "text/plain"
      // The chooser has no title. parseResult returns true for any result code, so callers cannot
      // tell whether anything was shared.
      Intent.createChooser(it, null)
    }

  override fun parseResult(
    resultCode: Int,
    intent: Intent?,
  ): Boolean = true
}
