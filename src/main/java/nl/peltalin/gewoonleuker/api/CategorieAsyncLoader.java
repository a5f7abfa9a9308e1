/*
 * Loads the category list off the main thread and keeps the last result, so a restarted loader
 * redelivers it without a new request. Failures are wrapped in a Catchable rather than thrown. The
 * receiving callback therefore gets either the list or the LadenException through getValue.
 */
package nl.peltalin.gewoonleuker.api;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

import nl.peltalin.gewoonleuker.LadenException;
import nl.peltalin.gewoonleuker.model.Categorie;

public class CategorieAsyncLoader extends AsyncTaskLoader<Catchable<List<Categorie>, LadenException>> {

    private Catchable<List<Categorie>, LadenException> data;


    public CategorieAsyncLoader(Context context) {
        super(context);
    }

    @Override
    public Catchable<List<Categorie>, LadenException> loadInBackground() {
        Catchable<List<Categorie>, LadenException> catchable;
        try {
            catchable = new CatchableValue<List<Categorie>, LadenException>(GewoonLeukerApi.get().getCategorieen());
        } catch (LadenException e) {
            catchable = new CatchableException<List<Categorie>, LadenException>(e);
        }
        return catchable;
    }

    @Override
    public void deliverResult(Catchable<List<Categorie>, LadenException> data) {
        // A result that arrives after a reset is dropped. One that arrives while the loader is
        // stopped is kept and delivered on the next start.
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
        data = null;
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }

        // A kept result is reused unless content was marked changed, and with no data yet a fetch
        // is started.
        if (data == null || takeContentChanged()) {
            forceLoad();
        }
    }
}
