package guard

import java.util.Collections
import java.util.WeakHashMap

/**
 * Stand-in for the analytics SDK's crash shield that the app's instrumented classes call: a
 * Throwable caught in an instance's callback is logged and that instance is switched off, so
 * its later callbacks return at once.
 */
object ErrorGuard {
    private val disabled = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun isDisabled(o: Any): Boolean = synchronized(disabled) { o in disabled }

    @JvmStatic
    fun handleError(t: Throwable, o: Any) {
        synchronized(disabled) { disabled.add(o) }
        android.util.Log.e("ErrorGuard", "disabled ${o.javaClass.name}", t)
    }
}
