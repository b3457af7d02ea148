/*
 * Maps HTTP responses and client exceptions onto this module's errors: validateResponse checks the
 * status and forwards decoded error bodies; throwException wraps any throwable in ApiError.
 */
package kim.jeonghyeon.net

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.isSuccess
import io.ktor.network.sockets.SocketTimeoutException
import kim.jeonghyeon.annotation.SimpleArchInternal
import kim.jeonghyeon.net.error.ApiError
import kim.jeonghyeon.net.error.ApiErrorBody
import kim.jeonghyeon.net.error.errorApi
import kim.jeonghyeon.net.error.isApiError
import kim.jeonghyeon.net.error.isDeeplinkError

@SimpleArchInternal
internal object RequestResponseAdapterInternal {
    suspend fun validateResponse(response: HttpResponse) {
        // Error statuses are tested before success, decoding the body as ApiErrorBody or
        // DeeplinkInfo.
        if (response.status.isApiError) {
            val apiError = response.call.receive<ApiErrorBody>()
            errorApi(apiError)
        }

        if (response.status.isDeeplinkError) {
            val deeplinkInfo = response.call.receive<DeeplinkInfo>()
            errorDeeplink(deeplinkInfo)
        }

        if (response.status.isSuccess()) return

        // Any remaining status goes out with the unknown code, the status and the raw body text.
        errorApi(ApiErrorBody.unknown.code, "unknown error occurred : ${response.status}, Text : ${response.readText()}")
    }

    /**
     * Connect failures and socket timeouts both become noNetwork, anything else unknown, keeping e
     * as the cause.
     */
    fun throwException(e: Throwable): Nothing {
        when {
            e.isConnectException() -> throw ApiError(ApiErrorBody.noNetwork, e)
            e is SocketTimeoutException -> throw ApiError(ApiErrorBody.noNetwork, e)
            else -> throw ApiError(ApiErrorBody.unknown, e)
        }
    }
}
