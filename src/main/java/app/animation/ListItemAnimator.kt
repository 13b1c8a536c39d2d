package app.animation

import androidx.recyclerview.widget.DefaultItemAnimator

/** The list animation of the legacy pickers: rows fade and slide as units expand and collapse. */
class ListItemAnimator : DefaultItemAnimator() {
    init {
        addDuration = 180
        removeDuration = 120
    }
}
