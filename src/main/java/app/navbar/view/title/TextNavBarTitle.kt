/*
 * Builds a white, 16 sp, single-line TextView. A long title is cut with an ellipsis at its end.
 */
package app.navbar.view.title

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A title of one line of text.
 */
class TextNavBarTitle(private val text: String) : NavBarTitle {
    override fun createTitle(parent: ViewGroup): View = TextView(parent.context).apply {
        // The qualifier is needed because, inside apply, text means the TextView's own property.
        text = this@TextNavBarTitle.text
        setTextColor(Color.WHITE)
        textSize = 16f
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }
}
