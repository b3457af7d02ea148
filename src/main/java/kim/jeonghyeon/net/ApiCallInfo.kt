package kim.jeonghyeon.net

/** The call that the hooks of [RequestResponseAdapter] work on. */
data class ApiCallInfo(val url: String)
