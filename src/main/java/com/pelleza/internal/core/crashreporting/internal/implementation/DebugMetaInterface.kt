/*
 * Wraps a list of debug images that Gson writes under the JSON key "images", with a hash and
 * printed form taken from that list alone.
 */
package com.pelleza.internal.core.crashreporting.internal.implementation

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

internal class DebugMetaInterface {
    @SerializedName("images")
    val debugImages = ArrayList<DebugImage>()

    override fun hashCode(): Int {
        return debugImages.hashCode()
    }

    override fun toString(): String {
        return "DebugMetaInterface{" +
            "debugImages=" + debugImages +
            '}'.toString()
    }
}
