/*
 * Loads, in one request, the posts whose ids FavoriteManager returns as favourites, and wraps
 * either the list or the LadenException in a Catchable.
 */
package nl.peltalin.gewoonleuker.api;

import android.content.Context;

import java.util.List;

import nl.peltalin.gewoonleuker.LadenException;
import nl.peltalin.gewoonleuker.model.Post;
import nl.peltalin.gewoonleuker.share.FavoriteManager;

public class FavorietenAsyncLoader extends PostAsyncLoader {

    public FavorietenAsyncLoader(Context context) {
        super(context);
    }

    @Override
    public Catchable<List<Post>, LadenException> loadInBackground() {
        Catchable<List<Post>, LadenException> catchable;
        try {
            catchable = new CatchableValue<List<Post>, LadenException>(GewoonLeukerApi
                    .get().getPosts(FavoriteManager.getFavorieten(getContext())));
        } catch (LadenException e) {
            catchable = new CatchableException<List<Post>, LadenException>(e);
        }
        return catchable;
    }
}
