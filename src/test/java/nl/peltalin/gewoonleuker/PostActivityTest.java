/*
 * Opens PostActivity, either with a post id or from a tap on Home, and waits until the WebView has
 * HTML loaded. Share actions are tried by passing share URLs straight to the WebViewClient with
 * tik and checking the intent that gets started. Favourites are checked in memory and in the
 * "GewoonLeuker" shared preferences.
 */
package nl.peltalin.gewoonleuker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.ListFragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import nl.peltalin.gewoonleuker.share.FavoriteManager;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest extends AppTest {

    private PostActivity activity;
    private WebView webView;

    /**
     * Position 2 on Home is post 122, since ids count down from 124, and the tap starts
     * PostActivity with that id.
     */
    @Test
    public void tappingAPostShowsItWithShareLinks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListFragment home = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        wachtOp(() -> home.getListAdapter().getCount() > 2);
        home.getListView().performItemClick(null, 2, 2);
        Intent gestart = shadowOf(main).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), gestart.getComponent().getClassName());
        assertEquals(122, gestart.getIntExtra("postId", 0));

        open(gestart);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h1>Win een tegoedbon</h1>"));
        assertTrue(html.contains("<p>Win een tegoedbon: zo doe je het, stap voor stap.</p>"));
        assertTrue(html.contains("/medium/122.png"));
        for (String actie : new String[] {"mail", "favorite", "twitter", "facebook"}) {
            // The closing quote is included so that each action must be a whole link target, not
            // just the start of one.
            assertTrue(actie, html.contains("share/" + actie + "\""));
        }
        assertEquals("Win een tegoedbon", activity.getTitle().toString());
    }

    /**
     * The server knows no post 999, so the load fails and the error toast appears.
     */
    @Test
    public void unknownPostShowsError() {
        activity = Robolectric.buildActivity(PostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("postId", 999)).setup().get();
        wachtOp(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.laden_fout), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A mail link is intercepted (tik returns true) and opens a chooser around an email with the
     * post title as subject and its content in the text.
     */
    @Test
    public void mailLinkStartsAnEmailChooser() {
        openPost(105);
        assertTrue(tik("mail"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("Soep van de week: pompoen", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("zo doe je het"));
    }

    /**
     * No app answers the share here, so a chooser opens around a plain-text SEND that begins with
     * the title followed by the post's URL on the local server.
     */
    @Test
    public void twitterWithoutItsAppStartsAChooser() {
        openPost(105);
        tik("twitter");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent tekst = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, tekst.getAction());
        assertEquals("text/plain", tekst.getType());
        assertTrue(tekst.getStringExtra(Intent.EXTRA_TEXT).startsWith("Soep van de week: pompoen:, http://127.0.0.1:"));
    }

    /**
     * An activity registered for a plain-text SEND from that package makes the "facebook" action
     * start it directly, with no chooser.
     */
    @Test
    public void facebookGoesToItsAppWhenInstalled() {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.name = "com.facebook.composer.ShareActivity";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
        openPost(105);
        tik("facebook");
        Intent gestart = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, gestart.getAction());
        assertEquals("com.facebook.composer.ShareActivity", gestart.getComponent().getClassName());
    }

    /**
     * An action that ShareRegistry does not know starts nothing.
     */
    @Test
    public void unknownShareActionStartsNothing() {
        openPost(105);
        tik("onbekend");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The favourite link works as a toggle: the first tap adds 105 and stores "105" under
     * "favorieten", and the second removes it, each with its own toast.
     */
    @Test
    public void favoriteLinkTogglesTheFavourite() {
        openPost(105);
        Context context = RuntimeEnvironment.getApplication();
        tik("favorite");
        assertEquals(activity.getString(R.string.favoriet_toegevoegd), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(105), FavoriteManager.getFavorieten(context));
        assertEquals("105", context.getSharedPreferences("GewoonLeuker", Context.MODE_PRIVATE).getString("favorieten", null));

        tik("favorite");
        assertEquals(activity.getString(R.string.favoriet_verwijderd), ShadowToast.getTextOfLatestToast());
        assertFalse(FavoriteManager.getFavorieten(context).contains(105));
    }

    private void openPost(int postId) {
        open(new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("postId", postId));
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        // The activity's content view is the WebView itself, so it is the only child of the
        // content frame.
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The HTML is loaded only after the background load finishes, so share links exist only
        // from then on.
        wachtOp(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
    }

    /**
     * Taps a share link in the post, as the WebView hands it on.
     */
    private boolean tik(String actie) {
        // The result is true when the client has handled the URL, which is always the case for
        // share URLs.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "gewoonleuker://share/" + actie);
    }
}
