package ui.transition

import android.view.ViewGroup
import androidx.transition.TransitionManager

/** Animates the next layout change of a screen section (rows added or removed). */
object LayoutTransitions {
    @JvmStatic
    fun beginDelayed(root: ViewGroup) = TransitionManager.beginDelayedTransition(root)

    @JvmStatic
    fun begin(root: ViewGroup) = beginDelayed(root)
}
