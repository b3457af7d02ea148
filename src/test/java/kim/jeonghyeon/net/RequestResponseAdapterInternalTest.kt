/*
 * Checks how RequestResponseAdapterInternal turns responses and thrown exceptions into the
 * library's errors. Each response case goes through validate, which answers with a fixed status
 * and body and hands the response to validateResponse.
 */
package kim.jeonghyeon.net

import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import io.ktor.network.sockets.SocketTimeoutException
import kim.jeonghyeon.net.error.ApiError
import kim.jeonghyeon.net.error.ApiErrorBody
import kotlinx.coroutines.runBlocking
import java.net.ConnectException
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertSame

class RequestResponseAdapterInternalTest {
    private fun validate(status: Int, body: String) = runBlocking {
        val client = HttpClient(MockEngine { respond(body, HttpStatusCode.fromValue(status), headersOf("Content-Type", "application/json")) }) {
            install(JsonFeature)
            // Without this, the client would throw on a 404 before validateResponse could see the
            // response.
            expectSuccess = false
        }
        RequestResponseAdapterInternal.validateResponse(client.get<HttpResponse>("http://localhost/"))
    }

    @Test
    fun validateResponse() {
        // Status 280 expects the body parsed as ApiErrorBody, 281 expects it parsed as
        // DeeplinkInfo, and 200 must pass without throwing.
        assertEquals(ApiErrorBody(7, "bad"), assertFailsWith<ApiError> { validate(280, """{"code":7,"message":"bad"}""") }.body)
        assertEquals(DeeplinkInfo("app://x"), assertFailsWith<DeeplinkError> { validate(281, """{"url":"app://x"}""") }.deeplinkInfo)
        validate(200, "{}")
        // Any other status expects code 9999, with the status line and the raw text in the
        // message.
        assertEquals(ApiErrorBody(9999, "unknown error occurred : 404 Not Found, Text : gone"), assertFailsWith<ApiError> { validate(404, "gone") }.body)
    }

    @Test
    fun throwException() {
        // Both connection failures expect noNetwork, anything else expects unknown, and the
        // original exception must stay the cause.
        for ((e, body) in listOf(ConnectException() to ApiErrorBody.noNetwork, SocketTimeoutException("t") to ApiErrorBody.noNetwork, Exception() to ApiErrorBody.unknown)) {
            val error = assertFailsWith<ApiError> { RequestResponseAdapterInternal.throwException(e) }
            assertEquals(body, error.body)
            assertSame(e, error.cause)
        }
    }
}
