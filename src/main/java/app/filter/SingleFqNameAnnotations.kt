/*
 * Yields AnnotationMatch only when the given name equals the stored one, and null otherwise; it is
 * never empty, yet iterates nothing.
 */
package app.filter

import W8.c_2
import y8.g_2

internal class SingleFqNameAnnotations(private val fqNameToMatch: c_2) : g_2 {
    override val isEmpty: Boolean get() = false

    override fun a(fqName: c_2) = AnnotationMatch.takeIf { fqName == fqNameToMatch }

    override fun iterator() = listOf<AnnotationMatch>().iterator()
}
