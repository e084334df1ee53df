/*
 * Wires the base activity's web sections to app-specific behaviour. Each section's controller gets
 * a custom-view handler, a CSV download listener, a URL-override listener and one shared dialog
 * listener, and only the first section also gets an analytics bridge. CSV exports that arrive as
 * data URLs are decoded into a cache file and offered through the system share sheet via a
 * FileProvider URI. A login bridge injects the login script each time its screen starts, and an
 * analytics script read from assets is supplied for injection under section index 0.
 */
package com.mivario.safecommunity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.mivario.SAFeCommunity.R
import app.browser.section.web.page.WebSection
import com.mivario.mobile.framework.sectionAt
import kotlinx.coroutines.flow.launchIn
import app.webbridge.AnalyticsBridge
import app.webbridge.ScreenLifecycle
import app.dialog.InjectionDialogListener
import webapp.core.ui.screen.BaseMainActivity
import app.mainscreen.AnalyticsUtils
import app.script.injection.ScriptInjectionContract
import app.script.injection.UrlScriptInjection
import app.mobile.framework.core.controllers.listener.LoadingListener
import app.mobile.framework.core.controllers.listener.LoginHandler
import app.mobile.framework.core.controllers.listener.MenuListener
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.URLDecoder

class MainActivity : BaseMainActivity() {
    /**
     * Created once on first use, so every section registers this same instance.
     */
    private val dialogListener by lazy { InjectionDialogListener() }

    /**
     * Inner, so it can reach the activity's cache directory and start the share chooser.
     */
    inner class CsvDownloadListener : LoadingListener {
        override fun onDownloadStart(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimeType: String,
            contentLength: Long
        ): Boolean {
            // Only CSV data URLs are handled; any other download falls through to return false.
            if (mimeType == "text/csv" && url.startsWith("data:")) {
                // The charset is the text between ";charset=" and the first comma, so
                // data:text/csv;charset=utf-8,a%2Cb gives utf-8; without a match it falls back to
                // utf-8.
                val charsetMatch = Regex(""";charset=([A-Za-z0-9\-]*),""").find(url)
                val charset = charsetMatch?.groupValues?.get(1) ?: "utf-8"
                // This pattern requires the charset parameter, so a CSV data URL without one
                // matches nothing: no file is written, yet true is still returned below.
                val dataMatch = Regex("""data:text/csv;charset=[A-Za-z0-9\-]*,(.*)""").find(url)
                dataMatch?.let { match ->
                    val encodedData = match.groupValues[1]
                    // A guessed name lacking the .csv extension is swapped for a fixed name, so
                    // such exports reuse one cache file, which FileOutputStream truncates on each
                    // write.
                    var fileName = URLUtil.guessFileName(url, contentDisposition, "text/csv")
                    if (!fileName.endsWith(".csv")) {
                        fileName = "attachment.csv"
                    }
                    // share via FileProvider.URI
                    val activity: Activity = this@MainActivity
                    // getUriForFile throws IllegalArgumentException if the provider authority
                    // doesn't cover this cache path; that is caught below.
                    val file = File(activity.cacheDir.toString() + "/" + fileName)
                    try {
                        // A plus sign in a data URL is itself, not a space.
                        val csvString = URLDecoder.decode(encodedData.replace("+", "%2B"), charset)
                        file.createNewFile()
                        // Written as UTF-8 whatever charset the URL declared; a%2Cb lands in the
                        // file as a,b.
                        FileOutputStream(file).use { fos -> fos.write(csvString.toByteArray()) }
                        val sendIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/*"
                            putExtra(
                                Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(
                                    activity,
                                    "com.mivario.SAFeCommunity.fileprovider",
                                    file
                                )
                            )
                        }
                        // The chooser lets the user pick any app that accepts ACTION_SEND with a
                        // text type.
                        val shareIntent = Intent.createChooser(sendIntent, "share file with")
                        activity.startActivity(shareIntent)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: IllegalArgumentException) {
                        // an illegal charset name or a stray percent sign: nothing is shared
                        e.printStackTrace()
                    }
                }
                // True whenever the MIME type and scheme matched, whether or not sharing
                // succeeded.
                return true
            }
            return false
        }
    }

    /**
     * Registers the login bridge on the presenter's web section controller.
     */
    override fun attachLoginBridge() {
        (presenter.webSection as? WebSection)?.controller?.addBridge(
            LoginJSInterface(object : ScreenLifecycle {
                override fun onScreenStart() {
                    presenter.loginListener.run {
                        owner.injector.createInjection(owner.config)
                            .let { script ->
                                val currentSection = if (owner.webSection != null) {
                                    owner.sections.sectionAt(-1)
                                } else {
                                    owner.sections.sectionAt(owner.currentSectionIndex)
                                }
                                currentSection.inject(script)
                            }
                    }
                }

                override fun onScreenStop() {
                    // no op
                }
            })
        ) ?: throw UnsupportedOperationException("Login section is absent or custom, this method will not work")
    }

    override fun attachPageListeners() {
        // index is the section's position and is used both in log lines and to pick the analytics
        // section.
        presenter.sections.map { it.controller }.forEachIndexed { index, page ->
            page.setLoginHandler(object : LoginHandler {
                override fun onHideCustomView(view: View?, customViewCallback: WebChromeClient.CustomViewCallback?) {
                    // Reports the hide back through the callback, if one was passed.
                    customViewCallback?.onCustomViewHidden()
                }

                override fun onCustomViewDismissed() {
                    // no op
                }
            })
            page.setLoadingListener(CsvDownloadListener())
            page.setMenuListener(object : MenuListener {
                override fun handleUrlOverride(url: String): Boolean {
                    var spotifyAppUrl = url
                    Timber.d("shouldOverrideUrl $index $url")
                    var handled = false
                    // URLs ending in /s/podcasts are not loaded as given; a script reassigns the
                    // page location instead, and the override reports handled.
                    if (url.endsWith("/s/podcasts")) {
                        page.runScript("window.location.href = 'https://www.community.example/podcast/';")
                        handled = true
                    } else {
                        if (url.startsWith("https://open.spotify.com/")) {
                            // The path after the web prefix is appended to the app scheme, so a
                            // link ending in episode/abc becomes the scheme plus episode/abc; a
                            // bare prefix leaves an empty path.
                            spotifyAppUrl = "spotify://" + url.split("https://open.spotify.com/").getOrNull(1)
                            Timber.d("shouldOverrideUrl $index spotifyAppUrl $spotifyAppUrl")
                        } else if (url.startsWith("https://podcasts.google.com/")) {
                            Timber.d("shouldOverrideUrl $index google podcast $spotifyAppUrl")
                        } else {
                            // Any other URL returns false, leaving it unhandled here.
                            return handled
                        }
                        // Launched in lifecycleScope, so the observation is cancelled when the
                        // activity is destroyed.
                        AnalyticsUtils.observeChildFrames(this@MainActivity.window.decorView, 1000)
                            .launchIn(this@MainActivity.lifecycleScope)
                        // Whether the link is reported handled depends solely on openLink's
                        // result.
                        handled = AnalyticsUtils.openLink(this@MainActivity, spotifyAppUrl)
                    }
                    return handled
                }
            })
            if (index == 0) {
                // Only the first section gets the analytics bridge.
                page.addBridge(AnalyticsBridge(index, presenter.analytics))
            }
            page.addDialogListener(dialogListener)
        }
    }

    override fun loadAnalyticsEvents(): Map<Int, List<ScriptInjectionContract>> {
        var jsStr = ""
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(InputStreamReader(assets.open("analytics.js"), "UTF-8"))
            while (true) {
                val line = reader.readLine() ?: break
                // Lines are joined with no separator, so the script text loses its line breaks.
                jsStr += line
            }
        } catch (e: IOException) {
            // On a read failure, whatever text was read so far, possibly empty, is still returned.
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // The single injection is keyed to index 0, the same index that alone gets the analytics
        // bridge, and is set to run at Start timing.
        return mapOf(
            0 to listOf(
                UrlScriptInjection(
                    jsStr,
                    UrlScriptInjection.RunTiming.Start,
                    null,
                    null,
                    4 or 8
                )
            )
        )
    }

    override fun createSplashView(): View = View.inflate(this, R.layout.splash_screen, null)

    /**
     * The splash can't be dismissed by the user.
     */
    override fun isSplashDismissible(): Boolean = false
}
