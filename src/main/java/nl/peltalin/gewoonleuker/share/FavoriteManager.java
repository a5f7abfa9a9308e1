/*
 * Keeps favourite post ids in a static list that is loaded lazily from shared preferences on first
 * access and written back after each change, stored as one comma-separated string. Every public
 * method goes through getFavorieten, so the list is read from storage once per process and then
 * served from memory.
 */
package nl.peltalin.gewoonleuker.share;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import nl.peltalin.gewoonleuker.model.Post;

import org.apache.commons.lang.StringUtils;

public final class FavoriteManager {

    /**
     * Null until the first load, then shared by all callers.
     */
    private static List<Integer> favorieten;

    private FavoriteManager() {
    }

    public static void maakFavoriet(Context context, Post post) {
        // add does not check for duplicates; ShareFavorite calls isFavoriet before adding.
        getFavorieten(context).add(post.getId());
        saveFavorieten(context);
    }

    public static void verwijderFavoriet(Context context, Post post) {
        // The cast selects remove(Object), so the id value is removed rather than the element at
        // that index.
        getFavorieten(context).remove((Integer) post.getId());
        saveFavorieten(context);
    }

    public static boolean isFavoriet(Context context, Post post) {
        return getFavorieten(context).contains(post.getId());
    }

    public static List<Integer> getFavorieten(Context context) {
        if (favorieten == null) {
            laadFavorieten(context);
        }
        return favorieten;
    }

    private static void laadFavorieten(Context context) {
        favorieten = new ArrayList<Integer>();
        SharedPreferences prefs = context.getSharedPreferences("GewoonLeuker", Context.MODE_PRIVATE);
        if (prefs != null) {
            // StringUtils.split drops empty tokens, so an empty or missing value yields no ids,
            // and "12,7" yields 12 and 7. parseInt throws on any non-numeric token.
            String[] entries = StringUtils.split(prefs.getString("favorieten", ""), ',');
            for (int i = 0; i < entries.length; i++) {
                favorieten.add(Integer.parseInt(entries[i]));
            }
        }
    }

    private static void saveFavorieten(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("GewoonLeuker", Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // Joining [12, 7] stores "12,7", and commit writes synchronously.
            editor.putString("favorieten", StringUtils.join(favorieten, ','));
            editor.commit();
        }
    }
}
