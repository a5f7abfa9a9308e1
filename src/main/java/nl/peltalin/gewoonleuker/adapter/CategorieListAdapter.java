/*
 * Adapter that shows each Categorie in a stock single-text list row, whose text ArrayAdapter takes
 * from the item's toString.
 */
package nl.peltalin.gewoonleuker.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import nl.peltalin.gewoonleuker.model.Categorie;

public class CategorieListAdapter extends ArrayAdapter<Categorie> {

    public CategorieListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }
}
