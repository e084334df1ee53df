/*
 * Exercises the navbar: the buttons built from AppConfig, each navbar event type and the effect it
 * has on sections, pages, dialogs and drawers, and how title constraints size the title between
 * the button groups.
 */
package app

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import app.browser.DimensionUtil
import app.browser.config.AppConfig
import app.navbar.controller.MainNavBarListener
import app.navbar.view.NavBarView
import app.navbar.view.NavBarView.TitleConstraints
import app.navbar.view.buttons.TextNavBarButton
import app.navbar.view.events.BarcodeEvent
import app.navbar.view.events.ButtonsEvent
import app.navbar.view.events.ClickEvent
import app.navbar.view.events.DrawerSideEvent
import app.navbar.view.events.DrawerToggleEvent
import app.navbar.view.events.NavBarEvent
import app.navbar.view.events.NavBarEvent.DrawerSide
import app.navbar.view.events.ScriptEvent
import app.navbar.view.events.TextEvent
import app.navbar.view.title.TextNavBarTitle
import com.mivario.SAFeCommunity.R
import com.mivario.safecommunity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class NavBarTest {
    /**
     * Collects the text of every TextView child of a container in order, skipping children that
     * are not text views.
     */
    private fun MainActivity.words(container: Int) = findViewById<ViewGroup>(container).let { group ->
        (0 until group.childCount).mapNotNull { (group.getChildAt(it) as? TextView)?.text?.toString() }
    }

    /**
     * Steps the drawer's animation by hand: 30 rounds of computeScroll and 20 ms of looper time,
     * 600 ms in all, before asking whether the panel is open.
     */
    private fun MainActivity.drawerOpens(panel: Int): Boolean {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        repeat(30) {
            drawer.computeScroll()
            shadowOf(mainLooper).idleFor(java.time.Duration.ofMillis(20))
        }
        return drawer.isDrawerOpen(findViewById<View>(panel))
    }

    @Test
    fun theNavbarShowsItsButtonsAndATapActs() {
        val app = startApp()
        assertEquals(listOf("Menu"), app.words(R.id.leftButtonsContainer))
        assertEquals(listOf("Events", "Scan", "More"), app.words(R.id.rightButtonsContainer))
        app.findViewById<ViewGroup>(R.id.leftButtonsContainer).getChildAt(0).performClick()
        assertTrue(app.drawerOpens(R.id.nav_view_left))
    }

    @Test
    fun eachEventReachesItsResult() {
        val app = startApp()
        // A separate navbar with no buttons gets the activity's listener, so tap can send any
        // event through it alone.
        val navBar = NavBarView(app, AppConfig.navBarStyle, TextNavBarTitle("t"), TitleConstraints.LeftTitleConstraints, emptyList(), emptyList())
        navBar.setListener(MainNavBarListener(app, app.presenter, navBar))
        // Builds a throwaway button carrying the event, wires it to the navbar and clicks it.
        fun tap(event: NavBarEvent) = TextNavBarButton(app, "x", event).apply { setListener(navBar) }.getView().performClick()

        tap(TextEvent("Events"))
        assertEquals(1, app.presenter.currentSectionIndex)
        val page = app.page(1)
        tap(ClickEvent("#menu"))
        // A click event becomes a querySelector click script run in the shown section 1's page.
        assertEquals("document.querySelector('#menu').click();", page.scripts().last())
        var answer: Pair<String, Any>? = null
        tap(ScriptEvent("1 + 1") { result, runner -> answer = result to runner })
        // The script result arrives through the web view's evaluate callback, and the handler
        // receives it together with section 1's controller as the runner.
        shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue("2")
        assertEquals("2" to app.presenter.sections[1].controller, answer)

        tap(BarcodeEvent("https://www.community.example/search?code=%s"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText("A 1")
        // The code typed into the dialog's field, A 1, is URL-encoded into %s as A%201.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("https://www.community.example/search?code=A%201", shadowOf(page).lastLoadedUrl)

        tap(DrawerToggleEvent(DrawerSide.RIGHT))
        assertTrue(app.drawerOpens(R.id.nav_view_right))
        // Replacing the right group leaves only New, whose Home text event brings back section 0.
        tap(ButtonsEvent(DrawerSide.RIGHT, listOf(TextNavBarButton(app, "New", TextEvent("Home")))))
        assertEquals(listOf("New"), app.words(R.id.rightButtonsContainer))
        app.findViewById<ViewGroup>(R.id.rightButtonsContainer).getChildAt(0).performClick()
        assertEquals(0, app.presenter.currentSectionIndex)
        // After this event the left group holds no buttons.
        tap(DrawerSideEvent(DrawerSide.LEFT))
        assertEquals(emptyList<String>(), app.words(R.id.leftButtonsContainer))
    }

    @Test
    fun theTitleSitsBetweenTheButtonGroups() {
        val app = startApp()
        val width = app.resources.displayMetrics.widthPixels
        val margin = DimensionUtil.toPixels(AppConfig.navBarStyle.horizontalPadding, app)
        fun params(constraints: TitleConstraints) = constraints.generateConstraints(
            ConstraintLayout.LayoutParams(0, 0), app, AppConfig.navBarStyle, 100, 40
        )
        // With arguments 100 and 40, the left-aligned title's max width subtracts 100 + 40 = 140
        // plus both margins from the screen width, while the centered title subtracts 200, twice
        // 100, and anchors to the navbar's right edge.
        val left = params(TitleConstraints.LeftTitleConstraints)
        assertEquals(R.id.leftButtonsContainer, left.leftToRight)
        assertEquals(width - 140 - 2 * margin, left.matchConstraintMaxWidth)
        val centered = params(TitleConstraints.CenteredTitleConstraints)
        assertEquals(R.id.navbar, centered.rightToRight)
        assertEquals(width - 200 - 2 * margin, centered.matchConstraintMaxWidth)
    }
}
