/*
 * Wraps an AnnotatedString and a list of tag handlers so that a tap on tagged text runs the
 * matching handler. Callers set the text and register tags before ToComposable renders it, and the
 * handler lookup happens on each click.
 */
package app.ui.form

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

class ClickableStringBuilder {
    /**
     * Until setAnnotatedString is called, ToComposable returns early and renders nothing.
     */
    private var annotatedString: AnnotatedString? = null
    private val clickables: MutableList<Pair<String, () -> Unit>> = arrayListOf()

    @Composable
    fun ToComposable() {
        val text = annotatedString ?: return
        ClickableText(text, onClick = { offset ->
            // Runs the first clickable whose tag annotates the clicked offset
            clickables.firstOrNull { (tag, _) ->
                text.getStringAnnotations(tag, offset, offset).isNotEmpty()
            }?.second?.invoke()
        })
    }

    /**
     * Handlers are kept in insertion order, so when tags overlap at one offset, the tag added
     * first wins.
     */
    fun addClickable(tag: String, onClick: () -> Unit) {
        clickables.add(Pair(tag, onClick))
    }

    fun setAnnotatedString(annotatedString: AnnotatedString) {
        this.annotatedString = annotatedString
    }
}
