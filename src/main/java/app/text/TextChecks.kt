package app.text

/** Null, empty and whitespace-only text is too short for a required field. */
fun String?.isTooShort(): Boolean = isNullOrBlank()

/** True when the text has more than [max] characters; null counts as empty. */
fun String?.isLongerThan(max: Int): Boolean = (this?.length ?: 0) > max
