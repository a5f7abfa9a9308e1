/*
 * One way of sharing a post, with a result flag defined per implementation.
 */
package nl.peltalin.gewoonleuker.share;

import android.content.Context;

import nl.peltalin.gewoonleuker.model.Post;

public interface ShareMethod {
    boolean doShare(Post post, Context context);
}
