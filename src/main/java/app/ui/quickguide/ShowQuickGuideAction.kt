/*
 * A no-argument callback that passes its held state and true to setQuickGuideVisible.
 */
package app.ui.quickguide

import androidx.compose.runtime.MutableState

class ShowQuickGuideAction(private val quickGuideVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        setQuickGuideVisible(quickGuideVisible, true)
    }
}
