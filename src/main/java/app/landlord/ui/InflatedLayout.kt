/*
 * A FrameLayout that inflates its content layout as soon as it is constructed.
 */
package app.landlord.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.FrameContainerBinding

class InflatedLayout : FrameLayout {
    lateinit var bnd: FrameContainerBinding

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    private fun inflateBinding() {
        // attachToRoot true adds the layout as this frame's child, so bnd is set before the
        // constructor returns.
        bnd = FrameContainerBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
