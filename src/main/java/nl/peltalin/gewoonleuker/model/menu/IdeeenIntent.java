/*
 * Builds a SENDTO intent with a mailto URI, so only mail apps can handle it; it sets no subject or
 * body.
 */
package nl.peltalin.gewoonleuker.model.menu;

import android.content.Intent;
import android.net.Uri;

/**
 * An email to the site's ideas address.
 */
public final class IdeeenIntent {

    private IdeeenIntent() {
    }

    public static Intent create() {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:ideeen@tipsblog.example"));
    }
}
