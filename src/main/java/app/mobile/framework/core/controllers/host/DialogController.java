package app.mobile.framework.core.controllers.host;

/**
 * A dialog that a page opened, handed to its DialogListener.
 */
public interface DialogController {
}
