/*
 * Declares four suggestion states, and their declaration order fixes their ordinals.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

enum class SuggestionStatus {
    MATCH_FOUND,
    SUGGESTED,
    UNRECOGNIZED,
    IGNORED
}
