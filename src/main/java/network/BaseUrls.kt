package network

import java.net.URI

/**
 * One setting for every base URL: the system property `sfvn.server` (e.g. http://127.0.0.1:8089)
 * replaces the scheme, host and port of a URL and keeps its path; unset, URLs stay as they are.
 */
object BaseUrls {
    @JvmStatic
    fun resolve(url: String): String {
        val server = System.getProperty("sfvn.server")?.trim()?.trimEnd('/')
        if (server.isNullOrEmpty()) return url
        val uri = URI(url)
        val rest = (uri.rawPath ?: "") + (uri.rawQuery?.let { "?$it" } ?: "") + (uri.rawFragment?.let { "#$it" } ?: "")
        return server + rest
    }
}
