package dialog

import android.app.AlertDialog
import android.content.Context

/**
 * An alert builder with a "don't show again" button: pressing it remembers, in the
 * "MyPreferences" preferences, that this dialog is not to be shown again ([isSuppressed]).
 */
class DoNotShowAgainDialogBuilder(private val context: Context, private val key: String = "DoNotShowAgain") :
    AlertDialog.Builder(context) {

    fun setButtonDoNotShowAgain(text: CharSequence): DoNotShowAgainDialogBuilder {
        setNeutralButton(text) { _, _ ->
            context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putBoolean(key, true).apply()
        }
        return this
    }

    fun isSuppressed(): Boolean =
        context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getBoolean(key, false)
}
