/*
 * Opens the reminder list through an activity result contract and returns true only when it
 * finishes with RESULT_OK.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valsaria.landlordstudio.UI.view.reminder.ReminderListActivity

/**
 * For opening the ReminderListActivity.
 */
class ReminderListContract : ActivityResultContract<Boolean?, Boolean>() {
  override fun createIntent(
    context: Context,
    input: Boolean?,
  ): Intent = reminderIntent(context, input)

  /**
   * The Boolean input does not reach the intent: "showAllNotifications" is set to true on every
   * launch, whatever the caller passes.
   */
  fun reminderIntent(
    context: Context,
    input: Boolean?,
  ): Intent =
    Intent(context, ReminderListActivity::class.java).also {
      it.putExtra("showAllNotifications", true)
    }

  override fun parseResult(
    resultCode: Int,
    intent: Intent?,
  ): Boolean =
    if (resultCode == Activity.RESULT_OK) {
      true
    } else {
      false
    }
}
