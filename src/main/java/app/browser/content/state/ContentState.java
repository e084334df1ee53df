package app.browser.content.state;

/**
 * The state of a piece of content.
 */
public abstract class ContentState {
}
