package ui.common

import androidx.compose.runtime.Composable

/** Wraps a block of content in place; the block keeps the caller's receiver scope. */
@Composable
inline fun ContentWrapper(content: @Composable () -> Unit) {
    content()
}
