/*
 * Loads one post on a background loader and shows it as HTML in a WebView that is the whole
 * content view. The share links in that HTML use a private URL scheme that the WebViewClient
 * intercepts and hands to ShareRegistry together with the loaded post. A load failure travels back
 * as a Catchable and becomes a toast, leaving the post unset.
 */
package nl.peltalin.gewoonleuker;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import nl.peltalin.gewoonleuker.api.Catchable;
import nl.peltalin.gewoonleuker.api.CatchableException;
import nl.peltalin.gewoonleuker.api.CatchableValue;
import nl.peltalin.gewoonleuker.api.GewoonLeukerApi;
import nl.peltalin.gewoonleuker.model.Post;
import nl.peltalin.gewoonleuker.share.ShareRegistry;

/**
 * Shows one post, given by the int extra "postId", with its share links.
 */
public class PostActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Catchable<Post, LadenException>> {

    /**
     * Prefix of every share link; the part after it names the action, such as "mail" or
     * "favorite".
     */
    private static final String SHARE_URL = "gewoonleuker://share/";
    /**
     * Format arguments are title, medium image URL and content, in that order. The doubled percent
     * sign yields a literal "max-width:100%" after String.format.
     */
    private static final String HTML = "<h1>%s</h1><img src=\"%s\" style=\"max-width:100%%\"/>%s<p>"
            + "<a href=\"" + SHARE_URL + "mail\">E-mail</a> | <a href=\"" + SHARE_URL + "favorite\">Favoriet</a> | "
            + "<a href=\"" + SHARE_URL + "twitter\">Twitter</a> | <a href=\"" + SHARE_URL + "facebook\">Facebook</a></p>";

    private WebView webView;
    /**
     * Null until a load succeeds. Share links exist only in HTML loaded after this is set, so
     * doShare always sees a post.
     */
    private Post post;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from trying to load the share URL itself. Every
                // other URL loads in the WebView as usual.
                if (url.startsWith(SHARE_URL)) {
                    ShareRegistry.doShare(url, post, PostActivity.this);
                    return true;
                }
                return false;
            }
        });
        setContentView(webView);
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Catchable<Post, LadenException>> onCreateLoader(int id, Bundle args) {
        // A missing extra gives post id 0.
        final int postId = getIntent().getIntExtra("postId", 0);
        return new AsyncTaskLoader<Catchable<Post, LadenException>>(this) {
            @Override
            protected void onStartLoading() {
                // A post that is already shown is not loaded again when the activity comes back.
                if (post == null) {
                    forceLoad();
                }
            }

            @Override
            public Catchable<Post, LadenException> loadInBackground() {
                // The exception is wrapped instead of thrown so that it crosses from the loader
                // thread to onLoadFinished on the main thread. Only LadenException is caught; any
                // other exception is not.
                try {
                    return new CatchableValue<Post, LadenException>(GewoonLeukerApi.get().getPost(postId));
                } catch (LadenException e) {
                    return new CatchableException<Post, LadenException>(e);
                }
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Catchable<Post, LadenException>> loader, Catchable<Post, LadenException> data) {
        try {
            // getValue gives the post, or throws the wrapped LadenException when the load failed.
            post = data.getValue();
            setTitle(post.getTitel());
            String html = String.format(HTML, post.getTitel(), post.getMediumUrl(), post.getContent());
            // The post's own URL is the base, so relative links and images in the content resolve
            // against the post's page.
            webView.loadDataWithBaseURL(post.getUrl(), html, "text/html", "UTF-8", null);
        } catch (LadenException e) {
            Toast.makeText(this, R.string.laden_fout, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoaderReset(Loader<Catchable<Post, LadenException>> loader) {
    }
}
