/*
 * Walks the login section from its first script through saving a username to the fill script that
 * uses it.
 */
package app

import com.mivario.mobile.framework.LoginInjector
import com.mivario.safecommunity.LoginJSInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class LoginTest {
    private val presave = "window.FABuild.internal.addLoginSubmitListener()"

    @Test
    fun theLoginScreenIsFilledWithTheUsernameItHandedBackOnSubmit() {
        val app = startApp()
        val login = app.page(2)
        login.client().onPageStarted(login, "https://www.community.example/login", null)
        // Clearing the login.js entry leaves only scripts the bridge triggers.
        assertTrue(login.scripts().single().contains("fillUsernameInLoginForm: function (username)"))
        login.scripts().clear()

        val bridge = shadowOf(login).getJavascriptInterface("login") as LoginJSInterface
        bridge.onScreenStart()
        // The bridge posts its call, so the looper must be idled first.
        idle()
        // With no stored username the fill script is empty, and the presave listener follows it.
        assertEquals(listOf("", presave), login.scripts())

        (shadowOf(login).getJavascriptInterface("loginInfo") as LoginInjector).saveUsername("ann \"o'neil\"")
        login.scripts().clear()
        bridge.onScreenStart()
        idle()
        // Double quotes in the saved name are escaped while the single quote is kept.
        assertEquals(listOf("window.FABuild.internal.fillUsernameInLoginForm(\"ann \\\"o'neil\\\"\");\n", presave), login.scripts())
    }
}
