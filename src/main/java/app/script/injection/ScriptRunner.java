package app.script.injection;

/**
 * What ran a script: handed to the script's result handler with the result.
 */
public interface ScriptRunner {
}
