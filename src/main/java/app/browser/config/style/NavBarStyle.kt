package app.browser.config.style

/**
 * How the navbar looks. Sizes are in dp.
 */
class NavBarStyle(
    val backgroundColor: String,
    val horizontalPadding: Int,
    val buttonWidth: Int,
    val buttonHeight: Int,
    val buttonSpacing: Int
)
