/*
 * Shares a post's title and URL as plain text. It goes straight to an installed activity whose
 * class name contains "facebook" when one is found, and otherwise opens a chooser.
 */
package nl.peltalin.gewoonleuker.share;

import android.content.Context;
import android.content.Intent;

import nl.peltalin.gewoonleuker.model.Post;

public class ShareFacebook implements ShareMethod {

    @Override
    public boolean doShare(Post post, Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // A title "Taart" gives "Taart:, " followed by the URL and " op @TipsBlog"; the same text
        // fills both subject and body.
        String text = post.getTitel() + ":, " + post.getUrl() + " op @TipsBlog";
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, text);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        Intent resolved = ActivityResolver.resolveActivity(context, shareIntent, "facebook");
        if (resolved != null) {
            context.startActivity(resolved);
        } else {
            context.startActivity(Intent.createChooser(shareIntent, "Facebook:"));
        }
        // Returns true whichever path was taken.
        return true;
    }
}
