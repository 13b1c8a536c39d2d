package tracking

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Emits every [periodMillis] ms, the first time after one period, until the collector stops. */
fun tickerFlow(periodMillis: Long): Flow<Unit> = flow {
    while (true) {
        delay(periodMillis)
        emit(Unit)
    }
}
