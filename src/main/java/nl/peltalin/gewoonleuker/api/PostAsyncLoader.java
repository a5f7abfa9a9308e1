/*
 * Base loader that pages through posts, fetching the next page on each load through getResults,
 * which subclasses override to change the source. It stops once the server's reported page count
 * is reached. The last result is kept for redelivery. A content change clears it so the next start
 * fetches the following page, and a reset starts again from page 1.
 */
package nl.peltalin.gewoonleuker.api;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.Collections;
import java.util.List;

import nl.peltalin.gewoonleuker.LadenException;
import nl.peltalin.gewoonleuker.model.Post;
import nl.peltalin.gewoonleuker.model.PostResultWrapper;

public class PostAsyncLoader extends AsyncTaskLoader<Catchable<List<Post>, LadenException>> {

    private Catchable<List<Post>, LadenException> data;
    /**
     * pagina is the last page fetched successfully, or 0 before any. paginaCount starts at 1 so
     * that the first load is allowed.
     */
    protected int pagina = 0;
    protected int paginaCount = 1;

    public PostAsyncLoader(Context context) {
        super(context);
    }

    @Override
    public Catchable<List<Post>, LadenException> loadInBackground() {
        Catchable<List<Post>, LadenException> catchable;
        if (shouldLoad()) {
            try {
                // The counter goes up before the request, so page 1 is fetched first. A failed
                // request takes it back, so that page is asked again on the next load.
                PostResultWrapper wrapper = getResults(++pagina);
                paginaCount = wrapper.getPages();
                catchable = new CatchableValue<List<Post>, LadenException>(wrapper.getPosts());
            } catch (LadenException e) {
                pagina--;
                catchable = new CatchableException<List<Post>, LadenException>(e);
            }
        } else {
            // Past the last page an empty list is delivered instead of an error: with 3 pages, the
            // fourth load returns no posts.
            catchable = new CatchableValue<List<Post>, LadenException>(Collections.<Post>emptyList());
        }
        return catchable;
    }

    protected boolean shouldLoad() {
        return pagina < paginaCount;
    }

    protected PostResultWrapper getResults(int paginaToLoad) {
        return GewoonLeukerApi.get().getRecentPosts(paginaToLoad);
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }

        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(Catchable<List<Post>, LadenException> data) {
        if (!isReset()) {
            this.data = data;
            if (isStarted()) {
                super.deliverResult(data);
            }
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        pagina = 0;
        paginaCount = 1;
        data = null;
    }

    @Override
    public void onContentChanged() {
        // Dropping the kept result makes onStartLoading force a load, which continues at pagina +
        // 1 because the counter is not reset.
        data = null;
        super.onContentChanged();
    }
}
