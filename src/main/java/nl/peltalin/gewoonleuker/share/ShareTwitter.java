/*
 * Shares a post's title and URL as plain text, preferring an activity whose class name contains
 * com.twitter.android.PostActivity and otherwise falling back to a chooser titled "Twitter:".
 */
package nl.peltalin.gewoonleuker.share;

import android.content.Context;
import android.content.Intent;

import nl.peltalin.gewoonleuker.model.Post;

public class ShareTwitter implements ShareMethod {

    @Override
    public boolean doShare(Post post, Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String text = post.getTitel() + ":, " + post.getUrl() + " op @TipsBlog";
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, text);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        // Only a class name containing this full string matches; on a match the resolver retargets
        // shareIntent itself and returns it.
        Intent resolved = ActivityResolver.resolveActivity(context, shareIntent, "com.twitter.android.PostActivity");
        if (resolved != null) {
            context.startActivity(resolved);
        } else {
            context.startActivity(Intent.createChooser(shareIntent, "Twitter:"));
        }
        // Returns true whichever path was taken.
        return true;
    }
}
