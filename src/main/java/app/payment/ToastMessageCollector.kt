/*
 * Shows each string emitted into this collector as a short Toast in the stored context.
 */
package app.payment

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

internal class ToastMessageCollector(
    private val context: Context,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        Toast.makeText(context, value, Toast.LENGTH_SHORT).show()
    }
}
