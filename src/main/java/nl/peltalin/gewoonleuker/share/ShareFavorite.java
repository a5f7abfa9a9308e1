/*
 * Toggles a post's favourite state through FavoriteManager, shows a short toast naming the change,
 * and returns whether the post is now a favourite.
 */
package nl.peltalin.gewoonleuker.share;

import android.content.Context;
import android.widget.Toast;

import nl.peltalin.gewoonleuker.R;
import nl.peltalin.gewoonleuker.model.Post;

public class ShareFavorite implements ShareMethod {
    @Override
    public boolean doShare(Post post, Context context) {
        int res;
        boolean nuFavoriet = FavoriteManager.isFavoriet(context, post);
        if (nuFavoriet) {
            FavoriteManager.verwijderFavoriet(context, post);
            res = R.string.favoriet_verwijderd;
        } else {
            FavoriteManager.maakFavoriet(context, post);
            res = R.string.favoriet_toegevoegd;
        }
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show();

        // True after adding, false after removing.
        return !nuFavoriet;
    }
}
