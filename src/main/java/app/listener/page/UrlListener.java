/*
 * Base for page URL callbacks whose default hooks only reject a null url; subclasses override what
 * they need.
 */
package app.listener.page;

import kotlin.jvm.internal.Intrinsics;

public abstract class UrlListener {
    public void onPageStarted(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
    }

    public void onPageFinished(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
    }
}
