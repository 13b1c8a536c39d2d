/*
 * Holds an optional owner status that stays null until set. parse maps an exact constant name to
 * its status and any other string to Unknown instead of throwing.
 */
package app.model

class VerificationStatusHolder {
    enum class OwnerStatus(val value: String) {
        NotStarted("NotStarted"),
        Retry("Retry"),
        Verified("Verified"),
        DocumentationRequired("DocumentationRequired"),
        DocumentationUnderReview("DocumentationUnderReview"),
        BusinessCertificationRequired("BusinessCertificationRequired"),
        Unknown("Unknown");

        companion object parser {
            fun parse(string: String): OwnerStatus {
                try {
                    return OwnerStatus.valueOf(string)
                } catch (ex: Exception) {
                    return OwnerStatus.Unknown
                }
            }
        }
    }

    @JvmField
    var status: OwnerStatus? = null
}
