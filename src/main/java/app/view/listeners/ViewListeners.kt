package app.view.listeners

import android.view.View
import android.view.ViewGroup

import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children

private val holderTagKey = ViewTagIds.listenerHolder
private val suppressTagKey = ViewTagIds.detachSuppressed

/**
 * The holder lives in a view tag and is created on first access, so removing or notifying on a
 * view with no listeners still attaches an empty holder.
 */
private fun View.getOrCreateHolder(): ListenerHolder {
    val existing = getTag(holderTagKey) as ListenerHolder?
    if (existing != null) return existing

    val holder = ListenerHolder()
    setTag(holderTagKey, holder)
    return holder
}

fun View.addDetachListener(listener: DetachListener) {
    // By calling 'getOrCreateHolder()', we have acquired a holder
    // so it is safe to add the detach listener immediately,
    // triggering setting the view tag when the first listener is added
    getOrCreateHolder().addListener(listener)
}

fun View.removeDetachListener(listener: DetachListener) {
    getOrCreateHolder().removeListener(listener)
}

// Notifies this view and every view below it
fun View.notifyDetachedDescendants() {
    // allViews includes this view itself as well as every nested descendant.
    allViews.forEach { descendant ->
        descendant
            .getOrCreateHolder()
            .notifyDetached()
    }
}

/**
 * Only direct children are notified; the group itself and deeper descendants are not.
 */
fun ViewGroup.notifyDetachedChildren() {
    children.forEach { child ->
        child
            .getOrCreateHolder()
            .notifyDetached()
    }
}

/**
 * An unset or non-Boolean tag reads as false.
 */
var View.isDetachSuppressed: Boolean
    get() = getTag(suppressTagKey) as? Boolean ?: false
    set(value) = setTag(suppressTagKey, value)


/**
 * Non-View parents in the chain are skipped.
 */
val View.hasSuppressedAncestor : Boolean
    get() = ancestors.any { it is View && it.isDetachSuppressed }
