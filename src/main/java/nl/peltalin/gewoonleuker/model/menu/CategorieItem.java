/*
 * Section headers of the menu: each constant renders as a header row whose title is read from a
 * string array at the constant's position.
 */
package nl.peltalin.gewoonleuker.model.menu;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import nl.peltalin.gewoonleuker.R;

public enum CategorieItem implements IMenuItem {
    HOOFD,
    CONTACT,
    EN_VERDER;

    /**
     * The title is picked by ordinal, so the order of the hoofd_categorieen array must match the
     * declaration order here; reordering either one swaps titles.
     */
    public String getTitel(Resources res) {
        return res.getStringArray(R.array.hoofd_categorieen)[this.ordinal()];
    }

    @Override
    public int getViewType() {
        // View type 1 marks header rows, while HoofdMenuItem entries report 0, so the two row
        // layouts are never mixed up when rows are recycled.
        return 1;
    }

    @Override
    public View getView(LayoutInflater layoutInflater, View convertView) {
        View result = convertView;
        // A recycled row is reused when one is passed in, and a new one is inflated only when none
        // is given.
        if (result == null) {
            result = layoutInflater.inflate(R.layout.meer_categorie_item, null);
        }
        TextView titelView = (TextView) result.findViewById(R.id.meer_categorie_text);
        String titel = getTitel(layoutInflater.getContext().getResources());
        titelView.setText(titel);
        return result;
    }
}
