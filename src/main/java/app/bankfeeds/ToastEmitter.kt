/*
 * Shows each incoming value as a short toast; the untyped emit casts it to String and forwards it
 * to the typed overload.
 */
package app.bankfeeds

import U7.G_2
import android.content.Context
import android.widget.Toast

/** Shows each collected message as a short toast. */
internal class ToastEmitter(private val context: Context) : D9.g_2 {

    fun emit(value: String, continuation: Y7.d_2): Any? {
        Toast.makeText(context, value, Toast.LENGTH_SHORT).show()
        return G_2.a
    }

    override fun emit(value: Any?, continuation: Y7.d_2): Any? {
        // A null or non-String value makes this cast throw.
        return emit(value as String, continuation)
    }
}
