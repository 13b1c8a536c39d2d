package app.format

import app.util.isTooLong

/**
 * Checks the validity, and completeness, of input fields
 */
object InputValidator {

    /**
     * Checks for any special characters
     */
    fun hasSpecialCharacters(field: String?): Boolean =
        field.orEmpty().contains(Regex("[<>=\"`!?%~\${}\\\\]"))

    /**
     * Checks if a given zipcode follows the correct syntax
     */
    fun isValidZipCode(field: String?): Boolean =
        field.orEmpty().matches(Regex("^((?!00000(|-0000)\$)(\\d{5}(|-\\d{4})))\$"))

    /**
     * The whole string must be the phrase, so "P.O. Box" matches but "PO Box 12" does not.
     */
    fun isPoBox(field: String?) =
        field.orEmpty()
            .matches(Regex("((p\\.?\\s*o\\.?)|(post(al)?(\\s*office)?))\\s*box", RegexOption.IGNORE_CASE))

    fun CharSequence.isValidName() =
        isNotEmpty() && !toString().isTooLong(50) && !hasSpecialCharacters(toString())

    fun CharSequence.isValidAddressLine() =
        isNotEmpty() && !toString().isTooLong(50) && !hasSpecialCharacters(toString())

    /**
     * Dashes are optional; area 000, 666 or 9xx, group 00, serial 0000 and the two listed numbers
     * fail.
     */
    fun CharSequence.isValidSsn() =
        isNotEmpty() && matches(Regex("^(?!219-?09-?9999|078-?05-?1120)(?!000|666|9)\\d{3}-?(?!00)\\d{2}-?(?!0000)\\d{4}\$"))

}
