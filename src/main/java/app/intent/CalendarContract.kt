/*
 * Launches the calendar screen and turns its result into an optional property choice.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.results.PropertyResult
import com.valsaria.landlordstudio.UI.view.calendar.CalendarActivity

class CalendarContract : ActivityResultContract<Boolean?, PropertyResult?>() {
  override fun createIntent(
    context: Context,
    input: Boolean?,
  ): Intent = calendarIntent(context, input)

  /**
   * The Boolean input is not used, so the screen always opens with no extras.
   */
  fun calendarIntent(
    context: Context,
    input: Boolean?,
  ): Intent = Intent(context, CalendarActivity::class.java)

  override fun parseResult(
    resultCode: Int,
    intent: Intent?,
  ): PropertyResult? =
    if (resultCode == Activity.RESULT_OK) {
      // A RESULT_OK without a "propertyID" string extra still yields null, so callers get the same
      // value as for a cancel.
      intent?.getStringExtra("propertyID")?.let { PropertyResult(it) }
    } else {
      null
    }
}
