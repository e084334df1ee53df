/*
 * Builds and caches a navigation bar view from a style, a title and two lists of buttons, and
 * turns button events into actions on the host. createView inflates the layout once, fills the
 * left and right containers and measures them. It then hands their widths to a TitleConstraints
 * strategy that limits how wide the title may grow. Buttons get this object as their listener, so
 * their events come back through handleEvent, which does nothing until setListener has been called
 * and which reaches the host through the listener's controller.
 */
package app.navbar.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import app.browser.DimensionUtil
import app.browser.config.style.NavBarStyle
import app.navbar.controller.MainNavBarListener
import app.navbar.view.buttons.NavBarButton
import app.navbar.view.events.BarcodeEvent
import app.navbar.view.events.ButtonsEvent
import app.navbar.view.events.ClickEvent
import app.navbar.view.events.DrawerSideEvent
import app.navbar.view.events.DrawerToggleEvent
import app.navbar.view.events.NavBarEvent
import app.navbar.view.events.NavBarEvent.DrawerSide
import app.navbar.view.events.NavBarEventListener
import app.navbar.view.events.NavBarListener
import app.navbar.view.events.ScriptEvent
import app.navbar.view.events.TextEvent
import app.navbar.view.title.NavBarTitle
import com.mivario.SAFeCommunity.R
import com.mivario.mobile.framework.js.injections.EmptyResultHandler
import kotlin.math.max
import timber.log.Timber

class NavBarView(
    private val context: AppCompatActivity,
    private val style: NavBarStyle,
    private val defaultTitle: NavBarTitle,
    private val titlePosition: TitleConstraints,
    private val leftButtons: List<NavBarButton>,
    private val rightButtons: List<NavBarButton>
) :
    NavBar, NavBarEventListener, View.OnClickListener {
    /**
     * Null until the first createView; after that it holds the inflated bar, which every later
     * call returns.
     */
    private var navbar: ViewGroup? = null
    /**
     * These three are set only inside the first createView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleView: View
    private lateinit var leftButtonContainer: ViewGroup
    private lateinit var rightButtonContainer: ViewGroup
    /**
     * Stays null until setListener; while it is null, handleEvent drops every event.
     */
    private var listener: NavBarListener? = null
    /**
     * Strategy for the title's layout params: each subclass anchors the title and caps its width
     * from the measured widths of the two button containers.
     */
    sealed class TitleConstraints {
        abstract fun generateConstraints(
            constraints: ConstraintLayout.LayoutParams,
            context: Context,
            style: NavBarStyle,
            leftWidth: Int,
            rightWidth: Int
        ): ConstraintLayout.LayoutParams
        object LeftTitleConstraints : TitleConstraints() {
            override fun generateConstraints(
                constraints: ConstraintLayout.LayoutParams,
                context: Context,
                style: NavBarStyle,
                leftWidth: Int,
                rightWidth: Int
            ): ConstraintLayout.LayoutParams {
                constraints.leftToRight = R.id.leftButtonsContainer
                constraints.topToTop = R.id.navbar
                constraints.bottomToBottom = R.id.navbar
                val margin = DimensionUtil.toPixels(style.horizontalPadding, context)
                val width = context.resources.displayMetrics.widthPixels;

                constraints.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                // The title starts right of the left buttons and may take the rest of the screen
                // width, less both containers and the padding on both sides; with width 1080, left
                // 200, right 100 and margin 32 the cap is 1080 - 200 - 100 - 64 = 716.
                constraints.matchConstraintMaxWidth = width - leftWidth - rightWidth - 2 * margin

                return constraints
            }
        }
        object CenteredTitleConstraints : TitleConstraints() {
            override fun generateConstraints(
                constraints: ConstraintLayout.LayoutParams,
                context: Context,
                style: NavBarStyle,
                leftWidth: Int,
                rightWidth: Int
            ): ConstraintLayout.LayoutParams {
                constraints.leftToLeft = R.id.navbar
                constraints.rightToRight = R.id.navbar
                constraints.topToTop = R.id.navbar
                constraints.bottomToBottom = R.id.navbar
                val margin = DimensionUtil.toPixels(style.horizontalPadding, context)
                val width = context.resources.displayMetrics.widthPixels;

                constraints.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                // A centered title reaches equally far to both sides, so the wider container is
                // subtracted twice to keep it clear of both; with width 1080, left 200, right 100
                // and margin 32 the cap is 1080 - 400 - 64 = 616.
                constraints.matchConstraintMaxWidth = width - 2 * max(leftWidth, rightWidth) - 2 * margin

                return constraints
            }
        }
    }

    override fun createView(parent: ViewGroup): View {
        if (navbar == null) {
            // Inflated without attaching, so parent only supplies layout params; on later calls
            // parent is ignored and the cached bar is returned.
            val group = LayoutInflater.from(context).inflate(R.layout.navbar_test, parent, false) as ViewGroup
            leftButtonContainer = group.findViewById(R.id.leftButtonsContainer)
            rightButtonContainer =
                group.findViewById(R.id.rightButtonsContainer)
            // Color.parseColor throws IllegalArgumentException when backgroundColor can't be
            // parsed, so a bad style fails here.
            group.setBackgroundColor(Color.parseColor(style.backgroundColor))
            group.setPadding(DimensionUtil.toPixels(style.horizontalPadding, context), 0, DimensionUtil.toPixels(style.horizontalPadding, context), 0)
            group.visibility = View.VISIBLE

            // title
            titleView = defaultTitle.createTitle(group)

            // Left buttons
            addButtons(leftButtonContainer, leftButtons)
            // Measured with UNSPECIFIED specs so the container reports its natural width, buttons
            // plus spaces, before the bar is laid out; the title cap needs this width now.
            leftButtonContainer.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )

            // Right buttons
            addButtons(rightButtonContainer, rightButtons)
            rightButtonContainer.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            val leftWidth =
                leftButtonContainer.measuredWidth
            val rightWidth =
                rightButtonContainer.measuredWidth
            // Edits titleView's own params in place and the returned object is unused; the cast
            // needs createTitle to return a view whose layoutParams are
            // ConstraintLayout.LayoutParams.
            titlePosition.generateConstraints(
                titleView.layoutParams as ConstraintLayout.LayoutParams,
                group.context,
                style,
                leftWidth,
                rightWidth
            )
            // The title is added after its params are set, so the group lays it out with the caps
            // computed above.
            group.addView(titleView)
            titleView.setOnClickListener(this)
            navbar = group
        }
        return navbar!!;
    }

    /**
     * Dispatches by event type; a DrawerSideEvent clears the buttons of its side by passing an
     * empty list, and events of any other type are ignored.
     */
    override fun handleEvent(event: NavBarEvent) {
        if (listener != null) {
            // Takes the listener to be a MainNavBarListener, and each branch casts the
            // controller's host the same way.
            val controller = (listener as MainNavBarListener).controller
            if (event is TextEvent) {
                // Opens the text only when the controller isn't already on it, so a repeated event
                // opens nothing new.
                if (!controller.isCurrent(event.text)) {
                    (controller.host as MainNavBarListener).open(event.text)
                }
            } else if (event is ClickEvent) {
                val format = "document.querySelector('%s').click();"
                // The selector is placed inside single quotes, so for #menu the script is
                // document.querySelector('#menu').click(); its result is discarded through
                // EmptyResultHandler.
                val script = String.format(format, event.selector)
                (controller.host as MainNavBarListener).execute(script, EmptyResultHandler)
            } else if (event is ScriptEvent) {
                (controller.host as MainNavBarListener).execute(event.script, event.callback)
            } else if (event is BarcodeEvent) {
                val host = controller.host as MainNavBarListener
                Timber.d("Going to barcode")
                host.barcodeScanner.scan(event.urlPattern)
            } else if (event is DrawerToggleEvent) {
                // Both sides open the same drawer_layout and differ only in which drawer view they
                // pass.
                when (event.side) {
                    DrawerSide.LEFT -> {
                        val host = controller.host as MainNavBarListener
                        host.activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(host.activity.findViewById(R.id.nav_view_left))
                    }
                    DrawerSide.RIGHT -> {
                        val host = controller.host as MainNavBarListener
                        host.activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(host.activity.findViewById(R.id.nav_view_right))
                    }
                }
            } else if (event is ButtonsEvent) {
                (controller.host as MainNavBarListener).updateButtons(event.side, event.buttons)
            } else if (event is DrawerSideEvent) {
                (controller.host as MainNavBarListener).updateButtons(event.side, emptyList())
            }
        }
    }

    override fun setListener(listener: NavBarListener) {
        this.listener = listener
    }

    /**
     * Destroys left buttons, then right ones; the cached bar and the listener are kept.
     */
    override fun destroy() {
        for (button in leftButtons) {
            button.destroy()
        }
        for (button in rightButtons) {
            button.destroy()
        }
    }

    override fun isEnabled(): Boolean {
        return false
    }

    /**
     * Adds each button's view at the style's button size and makes this object its listener. A
     * Space goes only between neighbours, so three buttons get two spaces, and there are none when
     * buttonSpacing is zero or less.
     */
    fun addButtons(buttonContainer: ViewGroup, buttons: List<NavBarButton>) {
        for (i in buttons.indices) {
            val button = buttons[i]
            val view = button.getView()
            view.layoutParams = ViewGroup.LayoutParams(
                DimensionUtil.toPixels(style.buttonWidth, buttonContainer.context),
                DimensionUtil.toPixels(style.buttonHeight, buttonContainer.context)
            )
            buttonContainer.addView(view)
            button.setListener(this)
            if (i < buttons.size - 1 && style.buttonSpacing > 0) {
                val space = Space(buttonContainer.context)
                space.layoutParams = ViewGroup.LayoutParams(
                    DimensionUtil.toPixels(style.buttonSpacing, buttonContainer.context),
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                buttonContainer.addView(space)
            }
        }
    }

    override fun onClick(v: View?) {
        // Clicking the title does nothing.
    }
}
