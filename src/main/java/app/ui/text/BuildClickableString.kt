package app.ui.text

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

/** Collects the text and, per string-annotation tag, what a tap on that part does. */
class ClickableStringBuilder {
    internal var text = AnnotatedString("")
    internal val handlers = mutableMapOf<String, () -> Unit>()

    fun setAnnotatedString(annotatedString: AnnotatedString) {
        text = annotatedString
    }

    fun addClickable(tag: String, onClick: () -> Unit) {
        handlers[tag] = onClick
    }
}

/** Text whose annotated parts run the handler added for their tag when tapped. */
@Suppress("DEPRECATION")
@Composable
fun BuildClickableString(build: ClickableStringBuilder.() -> Unit) {
    val builder = ClickableStringBuilder().apply(build)
    ClickableText(builder.text) { offset ->
        builder.text.getStringAnnotations(offset, offset).firstOrNull { it.tag in builder.handlers }
            ?.let { builder.handlers[it.tag]?.invoke() }
    }
}
