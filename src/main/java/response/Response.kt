/*
 * Holds a response: status code, optional body and message, and headers.
 */
package response

data class Response(
    val statusCode: Int,
    val body: String?,
    val headers: Map<*, *>,
    val statusMessage: String?
)
