package app.mobile.framework.core.controllers.host;

/**
 * A presenter of the main screen, handed to the page bridges.
 */
public interface Presenter {
}
