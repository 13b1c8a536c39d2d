/*
 * Checks how NetworkErrors.fromRetrofitResponse turns a failed Retrofit response into one of the
 * app's network fault types. The status code picks the fault, and a validation body's first
 * message becomes the fault's message. An optional ExtraErrorCode gets the first say for its
 * status; when it returns null, the default mapping is used instead.
 */
package app.network

import com.valsaria.landlordstudio.data.faults.network.NetworkOutOfSyncError
import com.valsaria.landlordstudio.data.faults.network.NetworkUnauthenticatedException
import com.valsaria.landlordstudio.data.faults.network.NetworkUnknownError
import com.valsaria.landlordstudio.data.faults.network.NetworkValidationError
import com.valsaria.landlordstudio.data.faults.network.NotReadyException
import com.valsaria.landlordstudio.data.model.ExtraErrorCode
import com.valsaria.landlordstudio.data.model.apiErrorResponseBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import ui.network.errors.NetworkErrors

/** How a failed API answer becomes the fault the screens show. */
class NetworkErrorsTest {

    /**
     * Builds an error Response with a JSON content type. Retrofit's Response.error only accepts
     * codes of 400 or more, and the body here defaults to empty.
     */
    private fun failed(code: Int, body: String = ""): Response<Unit> =
        Response.error(code, body.toResponseBody("application/json".toMediaType()))

    @Test
    fun statusCodesMapToTheAppFaults() {
        assertTrue(NetworkErrors.fromRetrofitResponse(failed(401)) is NetworkUnauthenticatedException)
        assertTrue(NetworkErrors.fromRetrofitResponse(failed(404)) is NetworkOutOfSyncError)
        assertTrue(NetworkErrors.fromRetrofitResponse(failed(500)) is NetworkUnknownError)
    }

    @Test
    fun validationShowsTheServersFirstMessageInEitherShape() {
        // Both 422 and 409 count as validation failures. The lower-case errors/message shape and
        // the capitalised Errors/Message shape both yield the first message.
        val current = NetworkErrors.fromRetrofitResponse(failed(422, """{"errors":[{"message":"Rent must be positive"}]}"""))
        assertEquals("Rent must be positive", (current as NetworkValidationError).message)
        val legacy = NetworkErrors.fromRetrofitResponse(failed(409, """{"Errors":[{"Message":"Email already taken"}]}"""))
        assertEquals("Email already taken", (legacy as NetworkValidationError).message)
        // A body that is not JSON gives no message, so even a 422 falls back to
        // NetworkUnknownError.
        assertTrue(NetworkErrors.fromRetrofitResponse(failed(422, "not json")) is NetworkUnknownError)
    }

    @Test
    fun anExtraCodeDecidesFirstAndFallsBackWhenItGivesNothing() {
        // Applies to status 409 only. The lambda reads subCode from the parsed error body and
        // returns null for any other subCode.
        val extra = ExtraErrorCode<Response<Unit>>(409) {
            if (it.apiErrorResponseBody()?.subCode == "NotReady") NotReadyException() else null
        }
        assertTrue(NetworkErrors.fromRetrofitResponse(failed(409, """{"subCode":"NotReady","errors":[]}"""), extra) is NotReadyException)
        // The subCode Other makes the extra return null. With an empty errors list, the default
        // mapping then gives NetworkUnknownError rather than a validation fault.
        val other = NetworkErrors.fromRetrofitResponse(failed(409, """{"subCode":"Other","errors":[]}"""), extra)
        assertTrue(other is NetworkUnknownError)
    }
}
