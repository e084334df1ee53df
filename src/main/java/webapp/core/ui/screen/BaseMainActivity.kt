/*
 * Hosts the main screen: onCreate builds the presenter, stacks each section's web view, adds the
 * navbar and a full-screen splash, lets the subclass attach its listeners, bridge and per-section
 * scripts, then starts the presenter. The presenter calls back here for the home index, the
 * splash, the section progress view and location permission.
 */
package webapp.core.ui.screen

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import analytics.sdk.AnalyticsSdk
import app.browser.config.AppConfig
import app.browser.screen.binding.ScreenBinding
import app.mainscreen.AnalyticsUtils
import app.navbar.controller.MainNavBarListener
import app.navbar.view.NavBarView
import app.navbar.view.buttons.TextNavBarButton
import app.navbar.view.title.TextNavBarTitle
import app.script.injection.ScriptInjectionContract
import com.mivario.SAFeCommunity.R
import com.mivario.mobile.framework.MainScreenPresenter

/**
 * The main screen: a splash until the home page is ready, the navbar, and the sections' pages.
 */
abstract class BaseMainActivity : AppCompatActivity() {
    lateinit var presenter: MainScreenPresenter
    lateinit var binding: ScreenBinding
    private lateinit var splash: View
    /**
     * Only the latest caller's callback is kept; a second request before the first answer replaces
     * it.
     */
    private var locationAnswer: ((Boolean) -> Unit)? = null
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started.
     */
    private val locationRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { locationAnswer?.invoke(it) }

    abstract fun attachLoginBridge()

    abstract fun attachPageListeners()

    /** Scripts for the sections' pages, by section index. */
    abstract fun loadAnalyticsEvents(): Map<Int, List<ScriptInjectionContract>>

    abstract fun createSplashView(): View

    abstract fun isSplashDismissible(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        AnalyticsUtils.analyticsClient = AnalyticsSdk.instance.start()
        // Built after setContentView and the analytics client, since its constructor reads assets
        // and creates sections from this activity.
        presenter = MainScreenPresenter(this, AppConfig)
        val pages = findViewById<ViewGroup>(R.id.sections)
        // Inserting each at index 0 reverses the order: sections A, B, C end up as children C, B,
        // A, so the first section is last and drawn on top.
        presenter.sections.forEach { pages.addView(it.controller.webView, 0) }
        addNavBar()
        splash = createSplashView()
        addContentView(splash, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // A clickable splash consumes taps so they do not reach the pages beneath it.
        splash.isClickable = true
        if (isSplashDismissible()) splash.setOnClickListener { hideProgress() }
        // These run after the presenter exists and before start(), so they are in place when the
        // home page begins loading.
        attachPageListeners()
        attachLoginBridge()
        // Each key indexes presenter.sections, so a key outside the list throws; scripts are
        // appended to any the section already has.
        loadAnalyticsEvents().forEach { (index, injections) -> presenter.sections[index].controller.injections += injections }
        presenter.start()
    }

    private fun addNavBar() {
        val navBar = NavBarView(
            this,
            AppConfig.navBarStyle,
            TextNavBarTitle(AppConfig.title),
            NavBarView.TitleConstraints.LeftTitleConstraints,
            AppConfig.leftButtons.map { (word, event) -> TextNavBarButton(this, word, event) },
            AppConfig.rightButtons.map { (word, event) -> TextNavBarButton(this, word, event) }
        )
        val content = findViewById<ViewGroup>(R.id.main_content)
        content.addView(navBar.createView(content), 0)
        navBar.setListener(MainNavBarListener(this, presenter, navBar))
    }

    /** Hides the splash that shows until the home page is ready. */
    fun hideProgress() {
        splash.visibility = View.GONE
    }

    fun getHomeSectionIndex(): Int = AppConfig.homeSectionIndex

    /** The URL the activity was started to view, if any. */
    fun getDeepLinkUrl(): String? = intent.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

    fun getSectionProgress(): View = findViewById(R.id.section_progress)

    /** Answers whether the app holds the location permission, asking for it first when it does not. */
    fun withLocationPermission(answer: (Boolean) -> Unit) {
        // Already granted answers at once without a request.
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {
            answer(true)
        } else {
            locationAnswer = answer
            locationRequest.launch(ACCESS_FINE_LOCATION)
        }
    }
}
