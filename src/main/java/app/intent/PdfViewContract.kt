/*
 * Passes a PDF Uri to any app that views application/pdf and grants it read access to that Uri.
 * The outcome is always reported as true.
 */
package app.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class PdfViewContract : ActivityResultContract<Uri, Boolean>() {
    override fun createIntent(context: Context, input: Uri): Intent {
        return buildIntent(
            context = context,
            uri = input
        )
    }

    fun buildIntent(context: Context, uri: Uri): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Without this grant, a viewer in another app could not open a content Uri that this
            // app owns.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
      // Neither argument is read, so a cancel and a success both map to true.
      return true
    }
}
