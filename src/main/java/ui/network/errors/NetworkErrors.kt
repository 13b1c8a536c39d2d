package ui.network.errors

import retrofit2.Response

/**
 * Turns a failed API answer into the error the screens show. (Smallest form for the reminders
 * area until the network foundation lands.)
 */
object NetworkErrors {
    @JvmStatic
    fun fromRetrofitResponse(response: Response<*>): Throwable {
        val body = try { response.errorBody()?.string() } catch (e: Exception) { null }
        val message = body?.let { Regex("\"Message\"\\s*:\\s*\"([^\"]*)\"").find(it)?.groupValues?.get(1) }
        return RuntimeException(message ?: "Request failed (${response.code()})")
    }
}
