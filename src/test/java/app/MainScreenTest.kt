/*
 * Drives the main activity through startup, deep links, URL routing and page progress, checking
 * which page each section loads and which section is shown.
 */
package app

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class MainScreenTest {
    private val home = "https://www.community.example/"

    @Test
    fun splashStaysUntilTheHomePageIsReadyThenTheOtherSectionsLoad() {
        val app = startApp()
        // Child 0 of the content frame is the layout and child 1 the splash added by
        // addContentView; tapping must leave it visible, so this app's splash is not dismissible.
        val splash = app.findViewById<ViewGroup>(android.R.id.content).getChildAt(1)
        splash.performClick()
        assertEquals(View.VISIBLE, splash.visibility)
        assertEquals(home, shadowOf(app.page(0)).lastLoadedUrl)
        // Until the home page finishes, only section 0 has loaded anything.
        assertNull(shadowOf(app.page(1)).lastLoadedUrl)

        // Finishing the home page both hides the splash and starts loading the other sections,
        // while section 0 stays selected.
        app.page(0).client().onPageFinished(app.page(0), home)
        assertEquals(View.GONE, splash.visibility)
        assertEquals("https://www.community.example/events/", shadowOf(app.page(1)).lastLoadedUrl)
        assertEquals("https://www.community.example/login", shadowOf(app.page(2)).lastLoadedUrl)
        assertEquals(0, app.presenter.currentSectionIndex)
    }

    @Test
    fun aDeepLinkOpensInItsSectionInsteadOfTheOtherSections() {
        val link = "https://www.community.example/events/42"
        val app = startApp(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        app.page(0).client().onPageFinished(app.page(0), home)
        // The link replaces section 1's usual start page and selects it, and section 2 is never
        // loaded.
        assertEquals(link, shadowOf(app.page(1)).lastLoadedUrl)
        assertEquals(1, app.presenter.currentSectionIndex)
        assertEquals(View.GONE, app.page(0).visibility)
        assertNull(shadowOf(app.page(2)).lastLoadedUrl)
    }

    @Test
    fun aUrlGoesToTheFirstSectionThatHandlesIt() {
        val app = startApp()
        val page = app.page(0)

        assertTrue(page.open("https://www.community.example/events/7"))
        assertEquals("https://www.community.example/events/7", shadowOf(app.page(1)).lastLoadedUrl)
        assertEquals(1, app.presenter.currentSectionIndex)
        assertEquals(View.VISIBLE, app.page(1).visibility)
        // Moving to section 1 paused the hidden page 0.
        assertTrue(shadowOf(page).wasOnPauseCalled())

        // URLs no section handles return false and leave the selection where it was.
        assertFalse(page.open("https://www.community.example/news"))
        assertFalse(page.open("https://elsewhere.example/"))
        assertEquals(1, app.presenter.currentSectionIndex)
    }

    @Test
    fun theSectionProgressShowsWhileTheShownPageLoads() {
        val app = startApp()
        val progress = app.getSectionProgress()
        app.page(1).client().onPageStarted(app.page(1), "https://www.community.example/events/", null)
        // A page that is not shown does not drive the progress view; only the shown section 0
        // does.
        assertEquals(View.GONE, progress.visibility)
        app.page(0).client().onPageStarted(app.page(0), home, null)
        assertEquals(View.VISIBLE, progress.visibility)
        app.page(0).client().onPageFinished(app.page(0), home)
        assertEquals(View.GONE, progress.visibility)
    }
}
