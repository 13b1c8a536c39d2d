package app.repository

import kotlinx.coroutines.flow.Flow

/** Deleting the user's account (`/api/Account`), with a flag that is true while it runs. */
interface AccountRepository {
    suspend fun deleteAccount(): Flow<Boolean>
    val state: Flow<Boolean>
}
