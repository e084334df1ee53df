package app.browser.content.state;

/**
 * Content that is left out.
 */
public class SkippedContentState extends ContentState {
}
