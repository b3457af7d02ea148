/*
 * Declares suspend hooks around one API call: revising call info, filling the ktor request,
 * converting the response and handling failures.
 */
package kim.jeonghyeon.net

import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse

interface RequestResponseAdapter {

    suspend fun beforeBuildRequest(callInfo: ApiCallInfo, client: HttpClient): ApiCallInfo?
    suspend fun buildRequest(builder: HttpRequestBuilder, callInfo: ApiCallInfo)
    /**
     * Result hooks get the return TypeInfo to decode into OUT; null is allowed.
     */
    suspend fun <OUT> transformResponse(response: HttpResponse, callInfo: ApiCallInfo, returnTypeInfo: TypeInfo): OUT?
    suspend fun <OUT> handleException(e: Throwable, callInfo: ApiCallInfo, returnTypeInfo: TypeInfo): OUT?
}
