/*
 * Declares what a page script must offer: whether it runs for a URL at a page phase, its text, and
 * a handler for its result.
 */
package app.script.injection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A script for a page: whether it runs at a phase of a URL, its text and what handles its result.
 */
public interface ScriptInjectionContract {
    /**
     * Page phases by ordinal: 1 is page start, 2 page end, and 0 a phase no run timing matches.
     */
    enum Phase {
        None, Start, End
    }

    boolean shouldInject(String url, Phase phase);

    Function2<String, ScriptRunner, Unit> getResultHandler();

    String getScript();
}
