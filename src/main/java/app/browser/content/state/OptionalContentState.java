/*
 * Content state with a skippable flag that is set once, when it is constructed.
 */
package app.browser.content.state;

/**
 * Content that may be left out: skippable says whether it is.
 */
public class OptionalContentState extends ContentState {
    public final boolean skippable;

    public OptionalContentState(boolean skippable) {
        this.skippable = skippable;
    }
}
