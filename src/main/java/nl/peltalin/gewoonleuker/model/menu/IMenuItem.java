/*
 * Row contract shared by menu headers and entries: a view type and a row-building method.
 */
package nl.peltalin.gewoonleuker.model.menu;

import android.view.LayoutInflater;
import android.view.View;

public interface IMenuItem {
    int getViewType();

    View getView(LayoutInflater layoutInflater, View convertView);
}
