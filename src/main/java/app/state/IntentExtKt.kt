/*
 * Sets an intent's flags so the activity starts in a fresh task, overwriting any flags already set
 * rather than adding to them.
 */
package app.state

import android.content.Intent

fun Intent.setTaskFlags() {
    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
}
