/*
 * Text button built at once as a white, centred TextView with the navbar background. A tap
 * forwards its fixed event to whichever listener is set at that moment.
 */
package app.navbar.view.buttons

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.navbar.view.events.NavBarEvent
import app.navbar.view.events.NavBarEventListener
import com.mivario.SAFeCommunity.R

/**
 * A navbar button that shows a word.
 */
class TextNavBarButton(context: Context, word: String, private val event: NavBarEvent) : NavBarButton {
    /**
     * Null before setListener and after destroy. A tap then does nothing.
     */
    private var listener: NavBarEventListener? = null
    private val view = TextView(context).apply {
        text = word
        gravity = Gravity.CENTER
        // The value is in sp, since TextView.textSize takes sp.
        textSize = 12f
        setTextColor(Color.WHITE)
        setBackgroundResource(R.drawable.navbar_button)
        setOnClickListener { listener?.handleEvent(event) }
    }

    override fun getView(): View = view

    override fun setListener(listener: NavBarEventListener) {
        this.listener = listener
    }

    override fun destroy() {
        listener = null
    }
}
