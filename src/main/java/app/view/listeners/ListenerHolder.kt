/*
 * Keeps DetachListener objects in an ordered list and calls onDetached on each in notifyDetached;
 * duplicates are allowed, and removeListener drops only the first matching occurrence.
 */
package app.view.listeners

internal class ListenerHolder {
    private val listeners: ArrayList<DetachListener> = arrayListOf()

    fun addListener(listener: DetachListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: DetachListener) {
        listeners.remove(listener)
    }

    fun notifyDetached() {
        // Last registered listener is notified first
        for (i in listeners.lastIndex downTo 0) {
            listeners[i].onDetached()
        }
    }
}
