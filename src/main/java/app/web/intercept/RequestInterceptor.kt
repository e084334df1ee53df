/*
 * Fetches chosen web requests itself so their response body can be rewritten before it is
 * returned. intercept asks the behaviour whether to act, then repeats the request over
 * HttpURLConnection with the original headers and the CookieManager cookie. readBody reads the
 * whole body, passes it through transformBody and wraps the result. Null comes back for skipped
 * requests and for any failure.
 */
package app.web.intercept

import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import app.mainscreen.webview.WebRequestInterceptor
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPInputStream

class RequestInterceptor(val behaviour: InterceptBehaviour) : WebRequestInterceptor {
    interface InterceptBehaviour {
        fun shouldIntercept(request: WebResourceRequest) : Boolean
        fun transformBody(body: String) : String
    }
    override fun intercept(request: WebResourceRequest): WebResourceResponse? {
        if (!behaviour.shouldIntercept(request)) {
            return null;
        }
        val conn = (URL(request.url.toString()).openConnection() as HttpURLConnection)
        request.requestHeaders.forEach {
            conn.setRequestProperty(it.key, it.value)
        }
        // Set after the copied headers so gzip is always requested; readBody decompresses it.
        conn.setRequestProperty("Accept-Encoding", "gzip")
        val cookieManager = CookieManager.getInstance()
        val cookie = cookieManager.getCookie(request.url.toString())
        conn.setRequestProperty("cookie", cookie)
        conn.useCaches = true;
        try {
            val mimeType = getMimeType(conn)
            // readBody buffers the whole body in memory, so the returned stream still works after
            // the disconnect in finally.
            return WebResourceResponse(mimeType, "utf-8", readBody(conn))
        } catch (ex : Exception) {
            ex.printStackTrace()
        } finally {
            conn.disconnect()
        }
        return null;
    }
    fun getMimeType(urlConnection: HttpURLConnection) : String {
        // Keeps the part before any parameters: text/html; charset=utf-8 gives text/html.
        return urlConnection.contentType.split(";")[0]
    }
    fun readBody(conn: HttpURLConnection) : InputStream {
        val textBuilder = StringBuilder()
        BufferedReader(if (conn.contentEncoding == "gzip")
            InputStreamReader(GZIPInputStream(conn.inputStream), "UTF-8")
        else
            InputStreamReader(conn.inputStream, "UTF-8")).use {
            var read: Int
            while (it.read().also { a ->
                read = a
            } != -1) {
                textBuilder.append(read.toChar())
            }
        }
        // Re-encoded as UTF-8 to match the charset that intercept declares.
        return ByteArrayInputStream(behaviour.transformBody(textBuilder.toString()).toByteArray(Charsets.UTF_8))
    }
}
