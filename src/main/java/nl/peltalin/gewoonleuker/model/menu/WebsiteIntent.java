/*
 * Builds a VIEW intent on the site's http address for whatever browser handles it.
 */
package nl.peltalin.gewoonleuker.model.menu;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the site in a browser.
 */
public final class WebsiteIntent {

    private WebsiteIntent() {
    }

    public static Intent create() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.tipsblog.example"));
    }
}
