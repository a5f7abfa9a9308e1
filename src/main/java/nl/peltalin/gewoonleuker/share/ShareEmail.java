/*
 * Shares a post by email through a chooser of mail apps, using the post title as subject and the
 * post content plus a fixed trailer line, converted from HTML, as body.
 */
package nl.peltalin.gewoonleuker.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import nl.peltalin.gewoonleuker.model.Post;

public class ShareEmail implements ShareMethod {
    private static final String TEMPLATE = "%s<br/>Kijk op www.tipsblog.example voor meer leuke tips.";

    @Override
    public boolean doShare(Post post, Context context) {
        // ACTION_SENDTO with a bare mailto: URI limits the candidates to apps that handle mailto.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, post.getTitel());
        CharSequence emailText = Html.fromHtml(String.format(TEMPLATE, post.getContent()));
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);
        context.startActivity(Intent.createChooser(emailIntent, "E-mail:"));
        // Returns true regardless of what the user does in the chooser.
        return true;
    }
}
