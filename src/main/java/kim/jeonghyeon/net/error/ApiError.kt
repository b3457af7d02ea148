package kim.jeonghyeon.net.error

import io.ktor.http.HttpStatusCode

/** The error that the server sends as JSON, or one of the client's own. */
data class ApiErrorBody(val code: Int, val message: String?) {
    companion object {
        val noNetwork = ApiErrorBody(9998, "no network")
        val unknown = ApiErrorBody(9999, "unknown error")
    }
}

/**
 * The body's message becomes the exception message, possibly null.
 */
class ApiError(val body: ApiErrorBody, cause: Throwable? = null) : RuntimeException(body.message, cause)

fun errorApi(body: ApiErrorBody): Nothing = throw ApiError(body)

fun errorApi(code: Int, message: String): Nothing = errorApi(ApiErrorBody(code, message))

/**
 * Status 280 means the body is an ApiErrorBody, not normal data.
 */
val HttpStatusCode.isApiError get() = value == 280

val HttpStatusCode.isDeeplinkError get() = value == 281
