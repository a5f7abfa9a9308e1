/*
 * Dispatches a share request to one of four handlers keyed by action name, taking the action from
 * the last path segment of a URL.
 */
package nl.peltalin.gewoonleuker.share;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import nl.peltalin.gewoonleuker.model.Post;

public final class ShareRegistry {

    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<String, ShareMethod> SHARE_METHODS = new HashMap<String, ShareMethod>(4);
    
    static {
        SHARE_METHODS.put("mail", new ShareEmail());
        SHARE_METHODS.put("favorite", new ShareFavorite());
        SHARE_METHODS.put("twitter", new ShareTwitter());
        SHARE_METHODS.put("facebook", new ShareFacebook());
    }

    private ShareRegistry() {
    }

    public static boolean doShare(String url, Post post, Context context) {
        // The text after the last slash is the key, so ".../share/twitter" gives "twitter". With
        // no slash, lastIndexOf returns -1 and the whole string is used.
        String action = url.substring(url.lastIndexOf('/') + 1);
        boolean result = false;
        ShareMethod method = SHARE_METHODS.get(action);
        if (method != null) {
            result = method.doShare(post, context);
        } else {
            // Unknown actions are logged and reported as false.
            Log.e("GewoonLeuker", "Geen share implementatie voor actie: " + action);
        }

        return result;        
    }
}
