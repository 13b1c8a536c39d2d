package app.util

/** True when the text has more than [max] characters; null counts as empty. */
@JvmName("isTextTooLong")
fun isTooLong(text: String?, max: Int): Boolean = (text?.length ?: 0) > max

fun String?.isTooLong(max: Int): Boolean = isTooLong(this, max)
