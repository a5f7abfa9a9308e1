/*
 * Base class for the Robolectric tests. A BlogApiStub server runs for each test class, and before
 * each test the "gewoonleuker.url" system property points at it and the favourites are cleared.
 * Tests drive asynchronous loads with wachtOp and wacht.
 */
package nl.peltalin.gewoonleuker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import blogapi.BlogApiStub;
import nl.peltalin.gewoonleuker.share.FavoriteManager;

/**
 * Points the app at the API stand-in; loaders run on real threads, so tests idle the main looper
 * until what they wait for has arrived.
 */
public abstract class AppTest {

    protected static BlogApiStub stub;

    @BeforeClass
    public static void startStub() throws IOException {
        // One server serves every test in the class; stopStub shuts it down afterwards.
        stub = BlogApiStub.start(0);
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Before
    public void wijsNaarStub() {
        System.setProperty("gewoonleuker.url", stub.getUrl());
        // Favourites are cleared so that ones added in one test never show up in the next.
        FavoriteManager.getFavorieten(RuntimeEnvironment.getApplication()).clear();
    }

    /**
     * Points the app at a stand-in that has stopped, so that any request fails.
     */
    protected static void wijsNaarGestopteStub() throws IOException {
        // A server that is started and at once stopped leaves a URL with nothing listening, so
        // every request to it fails.
        BlogApiStub gestopt = BlogApiStub.start(0);
        gestopt.stop();
        System.setProperty("gewoonleuker.url", gestopt.getUrl());
    }

    protected static void wachtOp(BooleanSupplier voorwaarde) {
        // At most 250 rounds of about 20 ms each, so roughly 5 seconds, before giving up.
        for (int i = 0; i < 250 && !voorwaarde.getAsBoolean(); i++) {
            wacht(1);
        }
        // Checked once more so that a timeout fails the test instead of passing silently.
        assertTrue(voorwaarde.getAsBoolean());
    }

    protected static void wacht(int keer) {
        for (int i = 0; i < keer; i++) {
            // Runs the callbacks already posted to the main thread, such as loader results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives the loader's background thread time to finish before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception clears.
                Thread.currentThread().interrupt();
            }
        }
        // A last idle picks up results that arrived during the final sleep; with keer 0 this is
        // the only step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The menu of the action bar, as a user sees it.
     */
    protected static Menu actionBarMenu(android.app.Activity activity) {
        // With AppCompat the action bar is a Toolbar under this id, and its menu holds the items
        // the screens add.
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }
}
