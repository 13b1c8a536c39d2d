/*
 * Returns an Address's first line, or an empty string if it has none.
 */
package app.repository

import android.location.Address

fun Address.firstAddressLine(): String {
    return if (maxAddressLineIndex >= 0) {
        getAddressLine(0)
    } else {
        ""
    }
}
