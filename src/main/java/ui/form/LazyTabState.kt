/*
 * Holds a tab backed by a flow of item lists, with itemView a composable taking one Any? value in
 * a lazy item scope. It also holds the title, optional status and enabled flag from BaseTabState.
 */
package ui.form

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow

data class LazyTabState(
    val itemView: @Composable LazyItemScope.(Any?) -> Unit,
    val itemsFlow: Flow<List<Any?>>,
    override val title: String,
    override val status: (@Composable () -> Unit)? = null,
    override var enabled: Boolean = true
) : BaseTabState() {

    override fun toString(): String =
        "lazyTabState(itemView=$itemView, itemsFlow=$itemsFlow, title=$title, status=$status, enabled=$enabled)"
}
