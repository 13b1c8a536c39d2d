package com.valsaria.landlordstudio.data.model

/**
 * Describes a required-entry error on a field together with the kind of entry the field expects.
 *
 * [field] The associated field this is attached to
 * [entryType] Communicating whether it is a selectable field or one to be entered
 */
data class EntryError(val field: String, val entryType: EntryErrorType)
