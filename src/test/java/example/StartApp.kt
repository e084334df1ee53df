/*
 * A probe rather than an assertion test. It builds MainActivity through setup and fakes the home
 * page finishing. It prints each section's title and last loaded URL, marking the shown one, and
 * prints the text of the navbar buttons on both sides. It then saves the drawn window as a PNG.
 * NATIVE graphics mode is needed for draw to put real pixels into the bitmap.
 */
package example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.TextView
import com.mivario.SAFeCommunity.R
import com.mivario.safecommunity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android would, prints what its screen holds and saves a picture of it.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Android tells the app when its home page has loaded; the splash then goes and the other
        // sections load.
        val home = activity.presenter.sections[0].controller.webView
        // The URL the home WebView was last asked to load is passed in, as the real callback would
        // report it.
        shadowOf(home).webViewClient.onPageFinished(home, shadowOf(home).lastLoadedUrl)
        activity.presenter.sections.forEachIndexed { i, section ->
            val shown = if (i == activity.presenter.currentSectionIndex) " (shown)" else ""
            println("section $i ${section.config.title}$shown: ${shadowOf(section.controller.webView).lastLoadedUrl}")
        }
        for (side in listOf(R.id.leftButtonsContainer, R.id.rightButtonsContainer)) {
            val buttons = activity.findViewById<ViewGroup>(side)
            // Only TextView children are listed, because mapNotNull drops any other view.
            println("navbar buttons: " + (0 until buttons.childCount).mapNotNull { (buttons.getChildAt(it) as? TextView)?.text })
        }
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if the width or
        // height is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/main-screen.png")
        // PNG is lossless, so the quality of 100 has no effect on the output.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved to ${file.absolutePath}")
    }
}
