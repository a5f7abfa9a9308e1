/*
 * Paged post loader that searches for the provider's query, reading the query afresh on each load.
 */
package nl.peltalin.gewoonleuker.api;

import android.content.Context;

import nl.peltalin.gewoonleuker.model.PostResultWrapper;

public class ZoekenAsyncLoader extends PostAsyncLoader {

    private ZoekQueryProvider queryProvider;

    public ZoekenAsyncLoader(Context context, ZoekQueryProvider queryProvider) {
        super(context);
        this.queryProvider = queryProvider;
    }

    @Override
    protected PostResultWrapper getResults(int paginaToLoad) {
        return GewoonLeukerApi.get().zoekPostsMetQuery(queryProvider.getQuery(), pagina);
    }

    @Override
    protected boolean shouldLoad() {
        // Without a query nothing is requested and an empty list is delivered.
        return queryProvider.heeftQuery() && super.shouldLoad();
    }
}
