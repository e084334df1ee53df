/*
 * Implemented by objects handed to PageController.addBridge; getName supplies each one's name.
 */
package app.script.bridge;

public interface JsBridge {
    String getName();
}
