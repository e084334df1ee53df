/*
 * Tests how pages reach the device: CSV data-URL downloads shared as cache files, other downloads
 * and links handed to outside apps, custom views and location prompts from the chrome client, and
 * a request interceptor that refetches with cookies. Package-manager shadows decide which links
 * resolve, and a loopback HTTP server answers the intercepted fetch.
 */
package app

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import app.web.intercept.RequestInterceptor
import com.mivario.SAFeCommunity.R
import com.mivario.safecommunity.MainActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.zip.GZIPOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class PagesTest {
    /**
     * Registers another app's activity for a view intent of url, so resolving that link finds a
     * handler.
     */
    private fun MainActivity.canOpen(url: String) = shadowOf(packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_VIEW, Uri.parse(url)),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "Viewer" } }
    )

    /**
     * Takes the next started activity, which must be a chooser wrapping a stream from the app's
     * file provider, and reads the shared file from the cache directory by its last path segment.
     */
    private fun MainActivity.sharedCsv(): String {
        val chooser = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.mivario.SAFeCommunity.fileprovider", uri.authority)
        return File(cacheDir, uri.lastPathSegment!!).readText()
    }

    @Test
    fun csvDataUrlsAreSharedAsFilesAndOtherDownloadsGoToAnotherApp() {
        val app = startApp()
        val download = shadowOf(app.page(1)).downloadListener
        // The payload is percent-decoded in the declared charset: a%2Cb%0A1%2C2 becomes a,b, a
        // line break, and 1,2.
        download.onDownloadStart("data:text/csv;charset=utf-8,a%2Cb%0A1%2C2", "ua", "attachment; filename=report.csv", "text/csv", 9)
        assertEquals("a,b\n1,2", app.sharedCsv())
        // ISO-8859-1 turns %E9 into é.
        download.onDownloadStart("data:text/csv;charset=iso-8859-1,x%E9", "ua", "", "text/csv", 2)
        assertEquals("xé", app.sharedCsv())
        // A plus sign stays a plus, so decoding is not form decoding.
        download.onDownloadStart("data:text/csv;charset=utf-8,1+1%2C2", "ua", "", "text/csv", 5)
        assertEquals("1+1,2", app.sharedCsv())
        // An unknown charset, a trailing % and a missing charset each share nothing and show no
        // toast.
        download.onDownloadStart("data:text/csv;charset=nope,a", "ua", "", "text/csv", 1)
        download.onDownloadStart("data:text/csv;charset=utf-8,50%", "ua", "", "text/csv", 3)
        download.onDownloadStart("data:text/csv,a%2Cb", "ua", "", "text/csv", 3)
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(ShadowToast.getLatestToast())

        val pdf = "https://files.example/report.pdf"
        download.onDownloadStart(pdf, "ua", "", "application/pdf", 10)
        // Without a handler for the link the app toasts instead of starting anything.
        assertEquals(app.getString(R.string.no_app_to_open_link), ShadowToast.getTextOfLatestToast())
        app.canOpen(pdf)
        download.onDownloadStart(pdf, "ua", "", "application/pdf", 10)
        // Once a handler resolves, the same download starts a view intent for the link.
        assertEquals(pdf, shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun theMenuListenerTakesPodcastAndSpotifyLinksAndHidesTheProgressFramesAfter() {
        val app = startApp()
        val page = app.page(0)

        // This path is taken over: it returns true and the page is redirected by script to the
        // podcast page.
        assertTrue(page.open("https://www.community.example/s/podcasts"))
        assertEquals("window.location.href = 'https://www.community.example/podcast/';", page.scripts().last())

        // A podcast feed on another host returns false with a toast since no app resolves it,
        // while an unrelated host returns false and starts nothing.
        assertFalse(page.open("https://podcasts.google.com/feed/2"))
        assertEquals(app.getString(R.string.no_app_to_open_link), ShadowToast.getTextOfLatestToast())
        assertFalse(page.open("https://elsewhere.example/"))
        assertNull(shadowOf(app).nextStartedActivity)

        app.canOpen("spotify://show/1")
        val progress = app.getSectionProgress()
        progress.visibility = View.VISIBLE
        // With an app resolving the app-scheme form, the started intent carries that form instead
        // of the web link.
        assertTrue(page.open("https://open.spotify.com/show/1"))
        assertEquals("spotify://show/1", shadowOf(app).nextStartedActivity.dataString)
        // The progress view is hidden only after some real time, so the loop sleeps and drains the
        // main looper for up to 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        while (progress.visibility == View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun aHiddenCustomViewIsHandedToTheLoginHandler() {
        val app = startApp()
        var hidden = false
        val video = View(app)
        app.page(0).chrome().onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        // Showing attaches the view to a parent; hiding detaches it and invokes the custom view
        // callback.
        assertNotNull(video.parent)
        app.page(0).chrome().onHideCustomView()
        assertNull(video.parent)
        assertTrue(hidden)
    }

    @Test
    fun theLocationPromptIsAnsweredWithThePermission() {
        val app = startApp()
        val answers = mutableListOf<Boolean>()
        // Only answers the page is told to remember are recorded.
        val callback = GeolocationPermissions.Callback { _, allow, retain -> if (retain) answers += allow }
        app.page(0).chrome().onGeolocationPermissionsShowPrompt("https://www.community.example", callback)
        val asked = shadowOf(app).lastRequestedPermission
        assertEquals(ACCESS_FINE_LOCATION, asked.requestedPermissions.single())
        // A denied request answers false.
        app.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf(false), answers)

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        // With the permission held, the prompt is answered true at once.
        app.page(0).chrome().onGeolocationPermissionsShowPrompt("https://www.community.example", callback)
        assertEquals(listOf(false, true), answers)
    }

    @Test
    fun aSectionsRequestInterceptorFetchesWithCookiesAndTransformsTheBody() {
        var cookie: String? = null
        // Port 0 picks a free port; the handler records the Cookie header and answers with a
        // gzip-compressed HTML body.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/page") { exchange ->
            cookie = exchange.requestHeaders.getFirst("Cookie")
            val body = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write("<p>hi</p>".toByteArray()) } }.toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.responseHeaders.add("Content-Encoding", "gzip")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val url = "http://localhost:${server.address.port}/page"
        // The cookie set for this URL must travel with the interceptor's own fetch.
        CookieManager.getInstance().setCookie(url, "session=1")
        val interceptor = RequestInterceptor(object : RequestInterceptor.InterceptBehaviour {
            override fun shouldIntercept(request: WebResourceRequest) = request.url.path == "/page"
            override fun transformBody(body: String) = body.replace("hi", "bye")
        })
        val app = startApp()
        app.presenter.sections[0].controller.requestInterceptor = interceptor
        val response = app.page(0).client().shouldInterceptRequest(app.page(0), request(url))!!
        // The body comes back decompressed and transformed, and the MIME type drops the charset
        // parameter.
        assertEquals("text/html", response.mimeType)
        assertEquals("<p>bye</p>", response.data.reader().readText())
        assertEquals("session=1", cookie)
        assertNull(app.page(0).client().shouldInterceptRequest(app.page(0), request("http://localhost:${server.address.port}/other")))
        server.stop(0)
        // With the server stopped the fetch fails and intercept returns null rather than throwing.
        assertNull(interceptor.intercept(request(url)))
    }
}
