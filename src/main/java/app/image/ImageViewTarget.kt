/*
 * Adapts an ImageView as a drawable target: reads and writes go straight to the view, and targets
 * wrapping the same view compare equal.
 */
package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

open class ImageViewTarget(override val view: ImageView) : Target() {

    override var drawable: Drawable?
        get() = view.drawable
        set(value) = view.setImageDrawable(value)

    override fun equals(other: Any?) = this === other ||
        other is ImageViewTarget && view == other.view

    override fun hashCode() = view.hashCode()
}
