package kim.jeonghyeon.net

import java.net.ConnectException

/** A link that the server asks the caller to open. */
data class DeeplinkInfo(val url: String)

class DeeplinkError(val deeplinkInfo: DeeplinkInfo) : RuntimeException(deeplinkInfo.url)

/**
 * Returns Nothing, so callers can use it where a value is expected.
 */
fun errorDeeplink(info: DeeplinkInfo): Nothing = throw DeeplinkError(info)

fun Throwable.isConnectException() = this is ConnectException
