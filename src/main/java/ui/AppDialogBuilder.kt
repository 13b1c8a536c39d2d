package ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

/**
 * An AlertDialog builder that knows the activity it shows on: show() only builds the dialog, without
 * showing it, once that activity is finishing.
 */
class AppDialogBuilder(context: Context) : AlertDialog.Builder(context) {
    private var activity: Activity? = (context as? Activity)

    fun setContext(activity: Activity): AppDialogBuilder {
        this.activity = activity
        return this
    }

    fun withActivity(activity: Activity): AppDialogBuilder = setContext(activity)

    override fun show(): AlertDialog {
        if (activity?.isFinishing == true) return create()
        return super.show()
    }
}
