/*
 * Drives MainActivity as a user would: tapping drawer entries with kies, then reading the fragment
 * in content_frame and its list adapter. Each test waits on the loads with wachtOp against the
 * BlogApiStub server. Some tests point the app at a stopped server to show that a request fails
 * with a toast, or that no request is made at all.
 */
package nl.peltalin.gewoonleuker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.peltalin.gewoonleuker.fragment.CategorieListFragment;
import nl.peltalin.gewoonleuker.fragment.CategoryPostListFragment;
import nl.peltalin.gewoonleuker.fragment.OverOnsFragment;
import nl.peltalin.gewoonleuker.fragment.PostListFragment;
import nl.peltalin.gewoonleuker.fragment.ZoekenListFragment;
import nl.peltalin.gewoonleuker.model.Post;
import nl.peltalin.gewoonleuker.model.menu.HoofdMenuItem;
import nl.peltalin.gewoonleuker.share.FavoriteManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * The menu rows and their order, the header at position 4 that cannot be clicked, and the
     * checked entry following the chosen screen.
     */
    @Test
    public void startOpensHomeWithTheMenu() {
        start();
        assertSame(PostListFragment.class, inhoud().getClass());
        ListView menu = (ListView) activity.findViewById(R.id.menu_lijst);
        List<String> rijen = new ArrayList<String>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View rij = menu.getAdapter().getView(i, null, menu);
            // Entry rows and header rows use different layouts, so the text view is looked up by
            // row kind.
            TextView tekst = (TextView) rij.findViewById(menu.getAdapter().isEnabled(i) ? R.id.menu_text : R.id.meer_categorie_text);
            rijen.add(tekst.getText().toString());
        }
        assertEquals(Arrays.asList("Home", "Categorieën", "Winacties", "Favorieten", "Contact", "Over ons",
                "Ideeënbus", "En verder", "Nieuwtjes", "Zoek een blog", "Naar de website"), rijen);
        assertFalse(menu.getAdapter().isEnabled(4));
        // Home, at position 0, is marked on start.
        assertEquals(0, menu.getCheckedItemPosition());

        kies(HoofdMenuItem.ZOEK_EEN_BLOG);
        // Zoek een blog is position 9 in the list above, counting Home as 0.
        assertEquals(9, menu.getCheckedItemPosition());
        assertEquals("Zoek een blog", activity.getTitle().toString());
    }

    /**
     * Paging: each simulated scroll to the end loads another page until all 24 posts are in the
     * list.
     */
    @Test
    public void recentPostsArePagedUntilTheLastPage() throws Exception {
        start();
        wachtOp(() -> lijst().getCount() >= 10);
        View rij = lijst().getView(0, null, lijstView());
        assertEquals("Win een fiets", ((TextView) rij.findViewById(R.id.post_item_title)).getText().toString());
        assertEquals("Lees alles over: win een fiets.", ((TextView) rij.findViewById(R.id.post_item_excerpt)).getText().toString());
        // The thumbnail view holds the placeholder resource rather than an image from the server.
        assertEquals(R.drawable.placeholder, shadowOf(((android.widget.ImageView) rij.findViewById(R.id.post_item_thumbnail))
                .getDrawable()).getCreatedFromResId());

        // The fragment's scroll listener is read from the ListView's private field, so the test
        // can call it directly.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(lijstView(), "mOnScrollListener");
        wachtOp(() -> {
            if (lijst().getCount() < 24) {
                // first = count - 8 with 8 visible rows reaches the last row exactly, for example
                // 12 + 8 = 20 when 20 posts are in.
                scroll.onScroll(lijstView(), lijst().getCount() - 8, 8, lijst().getCount());
            }
            return lijst().getCount() == 24;
        });
        // Past the last page no request is made, so a stopped server shows no error.
        wijsNaarGestopteStub();
        // Scrolled to the end with all 24 rows in. A request would fail here and show a toast, so
        // no toast and an unchanged count mean no request was made.
        scroll.onScroll(lijstView(), 16, 8, 24);
        wacht(15);
        assertEquals(24, lijst().getCount());
        assertNull(ShadowToast.getLatestToast());
        // Ids run from 124 at position 0 down by one per row, so position 23 holds 124 - 23 = 101.
        assertEquals(101, post(23).getId());
    }

    /**
     * Refreshing empties the list and shows a progress action view until page one is back, then
     * removes it again.
     */
    @Test
    public void refreshReloadsFromPageOneWithProgress() {
        start();
        wachtOp(() -> lijst().getCount() == 20);
        Menu menu = actionBarMenu(activity);
        menu.performIdentifierAction(R.id.posts_herladen, 0);
        assertEquals(0, lijst().getCount());
        assertNotNull(MenuItemCompat.getActionView(menu.findItem(R.id.posts_herladen)));
        wachtOp(() -> lijst().getCount() >= 10);
        assertEquals(124, post(0).getId());
        assertNull(MenuItemCompat.getActionView(menu.findItem(R.id.posts_herladen)));
    }

    /**
     * A failed first load shows the error toast and leaves the list empty.
     */
    @Test
    public void failedLoadShowsError() throws Exception {
        wijsNaarGestopteStub();
        start();
        wachtOp(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.laden_fout), ShadowToast.getTextOfLatestToast());
        assertEquals(0, lijst().getCount());

        // The next load asks for the page that failed again.
        wijsNaarStub();
        ((ListFragment) inhoud()).getLoaderManager().getLoader(0).onContentChanged();
        wachtOp(() -> lijst().getCount() >= 10);
        // The list starts again at id 124, so the failed load did not move on to a later page.
        assertEquals(124, post(0).getId());
    }

    /**
     * Parses JSON directly to check how a post without a medium image is read.
     */
    @Test
    public void postWithoutMediumImageIsRead() throws Exception {
        Post post = new ObjectMapper().readValue("{\"id\": 1, \"thumbnail_images\": {\"thumbnail\": {\"url\": \"t.png\"}}}", Post.class);
        assertEquals("t.png", post.getThumbnailUrl());
        assertNull(post.getMediumUrl());
    }

    /**
     * Categories come in the site's order. A tap opens that category's posts under its name, and
     * back returns to the list of categories.
     */
    @Test
    public void categoriesInOrderOpenTheirPostsAndBack() {
        start();
        kies(HoofdMenuItem.CATEGORIEEN);
        wachtOp(() -> lijst().getCount() == 9);
        assertEquals(Arrays.asList("Hebbedingen", "Geef cadeau", "Ga erop uit", "Maak het zelf", "Eet lekker",
                "Lees & kijk", "Mooi zijn", "Kids", "Apps & meer"), teksten());

        lijstView().performItemClick(null, 0, 0);
        wacht(1);
        assertSame(CategoryPostListFragment.class, inhoud().getClass());
        wachtOp(() -> lijst().getCount() == 2);
        assertEquals(Arrays.asList("Win een fotocamera", "Handige lamp voor op je bureau"), teksten());
        assertEquals("Hebbedingen", activity.getTitle().toString());

        // Turning the device keeps the category and its title.
        activity = controller.recreate().get();
        assertEquals("Hebbedingen", activity.getTitle().toString());
        actionBarMenu(activity).performIdentifierAction(R.id.posts_herladen, 0);
        wachtOp(() -> lijst().getCount() == 2);
        // 116 is the first post of Hebbedingen, so the refresh still asks for that category.
        assertEquals(116, post(0).getId());

        activity.onBackPressed();
        wacht(1);
        assertTrue(inhoud() instanceof CategorieListFragment);
        wachtOp(() -> lijst().getCount() == 9);
    }

    /**
     * Every one of the 11 posts shown under Winacties has a title starting with "Win ".
     */
    @Test
    public void winactiesShowsAllPostsOfCategory222() {
        start();
        kies(HoofdMenuItem.WINACTIES);
        wachtOp(() -> lijst().getCount() == 11);
        for (String titel : teksten()) {
            assertTrue(titel, titel.startsWith("Win "));
        }
        assertEquals("Winacties", activity.getTitle().toString());
    }

    @Test
    public void nieuwtjesShowsCategory55() {
        start();
        kies(HoofdMenuItem.NIEUWTJES);
        wachtOp(() -> lijst().getCount() == 2);
        assertEquals(Arrays.asList("Nieuws: onze zomerstop", "Nieuw: de tipsapp"), teksten());
    }

    /**
     * The kept ids 101 and 105 are listed with 105 first, not in the order they were added.
     */
    @Test
    public void favouritesShowTheKeptPosts() {
        FavoriteManager.getFavorieten(RuntimeEnvironment.getApplication()).addAll(Arrays.asList(101, 105));
        start();
        kies(HoofdMenuItem.FAVORIETEN);
        wachtOp(() -> lijst().getCount() == 2);
        assertEquals(Arrays.asList("Soep van de week: pompoen", "Win gratis kaartjes voor de dierentuin"), teksten());
    }

    /**
     * With a stopped server, an empty favourites list gives no error toast and no rows, so no
     * request is made.
     */
    @Test
    public void noFavouritesMakesNoRequest() throws Exception {
        start();
        wachtOp(() -> lijst().getCount() > 0);
        wijsNaarGestopteStub();
        kies(HoofdMenuItem.FAVORIETEN);
        wacht(15);
        assertEquals(0, lijst().getCount());
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Matching ignores case, and a new search replaces the old results instead of adding to them.
     */
    @Test
    public void searchListsMatchesOfThreeOrMoreCharacters() {
        start();
        kies(HoofdMenuItem.ZOEK_EEN_BLOG);
        assertTrue(inhoud() instanceof ZoekenListFragment);
        SearchView zoekveld = (SearchView) MenuItemCompat.getActionView(actionBarMenu(activity).findItem(R.id.blog_zoeken));
        zoekveld.setQuery("Gratis Kaartjes", true);
        wachtOp(() -> lijst().getCount() == 2);
        assertEquals(Arrays.asList("Win gratis kaartjes voor de film", "Win gratis kaartjes voor de dierentuin"), teksten());

        // Each new search pages again from its first page.
        for (int keer = 0; keer < 2; keer++) {
            zoekveld.setQuery("win", true);
            wachtOp(() -> lijst().getCount() == 11);
        }

        // A two-letter query starts no search and leaves the last 11 results in place.
        zoekveld.setQuery("wi", true);
        wacht(15);
        assertEquals(11, lijst().getCount());
    }

    @Test
    public void overOnsShowsTheAboutText() {
        start();
        kies(HoofdMenuItem.OVER_ONS);
        assertTrue(inhoud() instanceof OverOnsFragment);
        assertEquals(activity.getString(R.string.over_ons_tekst), ((TextView) inhoud().getView()).getText().toString());
        assertEquals("Over ons", activity.getTitle().toString());
    }

    /**
     * The Ideeënbus entry has a chooser name, so its mailto intent is wrapped in a chooser with
     * that title.
     */
    @Test
    public void ideeenbusStartsAnEmailChooser() {
        start();
        kies(HoofdMenuItem.IDEEENBUS);
        Intent gestart = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, gestart.getAction());
        assertEquals("Email versturen met:", gestart.getStringExtra(Intent.EXTRA_TITLE));
        Intent email = gestart.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
    }

    /**
     * This entry has no chooser name, so its VIEW intent is started as it is.
     */
    @Test
    public void naarDeWebsiteViewsTheSiteWithoutChooser() {
        start();
        kies(HoofdMenuItem.NAAR_DE_WEBSITE);
        Intent gestart = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gestart.getAction());
        assertEquals("http://www.tipsblog.example", gestart.getDataString());
    }

    private void start() {
        // setup takes the activity through create, start and resume, which opens Home.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Taps the entry in the menu list, as a user does.
     */
    private void kies(HoofdMenuItem item) {
        ListView menu = (ListView) activity.findViewById(R.id.menu_lijst);
        int positie = HoofdMenuItem.menu().indexOf(item);
        // Passes the row's own view and uses the position as id, as a real tap on the list would.
        menu.performItemClick(menu.getAdapter().getView(positie, null, menu), positie, positie);
        // Fragment commits run later on the main thread, so the new screen and its onResume appear
        // only after an idle.
        wacht(1);
    }

    private Fragment inhoud() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private ListView lijstView() {
        // Only valid on list screens; the cast fails for a screen such as OverOnsFragment.
        return ((ListFragment) inhoud()).getListView();
    }

    private ListAdapter lijst() {
        return ((ListFragment) inhoud()).getListAdapter();
    }

    private Post post(int positie) {
        return (Post) lijst().getItem(positie);
    }

    private List<String> teksten() {
        List<String> teksten = new ArrayList<String>();
        for (int i = 0; i < lijst().getCount(); i++) {
            Object item = lijst().getItem(i);
            // Non-post rows, such as categories, are shown by their toString.
            teksten.add(item instanceof Post ? ((Post) item).getTitel() : item.toString());
        }
        return teksten;
    }
}
