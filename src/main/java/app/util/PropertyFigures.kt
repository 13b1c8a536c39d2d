package app.util

/** A property's estimated value: land value plus replacement (building) value; null when neither is known. */
fun estimateValue(landValue: Int?, replacementValue: Int?): Int? =
    if (landValue == null && replacementValue == null) null else (landValue ?: 0) + (replacementValue ?: 0)

/** The text of a number field when it is empty or a number ("", "2", "2.5"); null for other text. */
fun String?.validate(): String? = this?.takeIf { it.isEmpty() || it.toDoubleOrNull() != null }
