/*
 * Holds one debug image record for crash reports, a uuid plus a type that defaults to "proguard",
 * which can be Java-serialized and printed for logging.
 */
package com.pelleza.internal.core.crashreporting.internal.implementation

import java.io.Serializable

internal class DebugImage @JvmOverloads constructor(val uuid: String, val type: String = DEFAULT_TYPE) :
    Serializable {
    override fun toString(): String {
        return "DebugImage{" +
            "uuid='" + uuid + '\''.toString() +
            ", type='" + type + '\''.toString() +
            '}'.toString()
    }

    companion object {
        private const val DEFAULT_TYPE = "proguard"
    }
}
