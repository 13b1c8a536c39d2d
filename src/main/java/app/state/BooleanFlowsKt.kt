/*
 * Merges two boolean flows into one that is true whenever either latest value is true, emitting
 * only once both flows have emitted.
 */
package app.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

fun Flow<Boolean>.orFlows(fetchingAutoPaymentSettings: Flow<Boolean>): Flow<Boolean> {
    return combine(this, fetchingAutoPaymentSettings) { fetchingAccounts, fetchingCredentials ->
        fetchingAccounts || fetchingCredentials
    }
}
