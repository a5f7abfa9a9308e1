/*
 * Paged post loader that fetches the posts of one category instead of recent posts, reusing
 * PostAsyncLoader's page counting and result keeping.
 */
package nl.peltalin.gewoonleuker.api;

import android.content.Context;

import nl.peltalin.gewoonleuker.model.Categorie;
import nl.peltalin.gewoonleuker.model.PostResultWrapper;

public class CategoriePostAsyncLoader extends PostAsyncLoader {

    /**
     * Final, so showing another category needs a new loader.
     */
    private final Categorie categorie;

    public CategoriePostAsyncLoader(Context context, Categorie categorie) {
        super(context);
        this.categorie = categorie;
    }

    @Override
    protected PostResultWrapper getResults(int paginaToLoad) {
        return GewoonLeukerApi.get().getPostsMetCategorie(categorie, paginaToLoad);
    }
}
