package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valsaria.landlordstudio.UI.view.property.NewPropertyActivity

/**
 * Starts the new-property screen with no extras and returns true only for RESULT_OK. The input is
 * never read, so null and Unit behave the same.
 */
class NewPropertyContract : ActivityResultContract<Unit?, Boolean>() {
    override fun createIntent(context: Context, input: Unit?): Intent {
        return Intent(context, NewPropertyActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
