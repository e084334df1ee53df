/*
 * TextNavBarTitle builds its title view from the parent's context.
 */
package app.navbar.view.title

import android.view.View
import android.view.ViewGroup

/**
 * Makes the navbar's title view, with ConstraintLayout.LayoutParams.
 */
interface NavBarTitle {
    fun createTitle(parent: ViewGroup): View
}
