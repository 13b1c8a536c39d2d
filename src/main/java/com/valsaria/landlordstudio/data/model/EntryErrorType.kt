package com.valsaria.landlordstudio.data.model

/**
 * Used for specifying the verbs used for required entry on fields. Either "select" or "enter".
 */
enum class EntryErrorType(val verb: String) {
    /**
     * The verb completes a required-entry prompt, e.g. "enter" for typed fields.
     */
    ENTRY("enter"),
    SELECT("select")
}
