/*
 * Defines the entries of the main menu, each tied to a header category, an icon, and either a
 * fragment class to show or a prebuilt intent to launch. menu() groups the entries under their
 * headers into one flat list of headers and entries, leaving out the first header. Both this enum
 * and CategorieItem implement IMenuItem, so that list can mix them, and the view type tells their
 * two row layouts apart. Titles come from a string array indexed by ordinal.
 */
package nl.peltalin.gewoonleuker.model.menu;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import nl.peltalin.gewoonleuker.R;
import nl.peltalin.gewoonleuker.fragment.CategorieListFragment;
import nl.peltalin.gewoonleuker.fragment.FavorietenPostListFragment;
import nl.peltalin.gewoonleuker.fragment.NieuwtjesPostListFragment;
import nl.peltalin.gewoonleuker.fragment.OverOnsFragment;
import nl.peltalin.gewoonleuker.fragment.PostListFragment;
import nl.peltalin.gewoonleuker.fragment.WinactiesPostListFragment;
import nl.peltalin.gewoonleuker.fragment.ZoekenListFragment;

public enum HoofdMenuItem implements IMenuItem {
    HOME(CategorieItem.HOOFD, PostListFragment.class, R.drawable.ic_action_home),
    CATEGORIEEN(CategorieItem.HOOFD, CategorieListFragment.class, R.drawable.ic_action_tiles_small),
    WINACTIES(CategorieItem.HOOFD, WinactiesPostListFragment.class, R.drawable.ic_action_heart),
    FAVORIETEN(CategorieItem.HOOFD, FavorietenPostListFragment.class, R.drawable.ic_action_star_10),
    OVER_ONS(CategorieItem.CONTACT, OverOnsFragment.class, R.drawable.ic_action_news),
    /**
     * Intent entries pass a chooser label instead of a fragment class; NAAR_DE_WEBSITE passes null
     * as its label.
     */
    IDEEENBUS(CategorieItem.CONTACT, IdeeenIntent.create(), "Email versturen met:", R.drawable.ic_action_bulb),
    NIEUWTJES(CategorieItem.EN_VERDER, NieuwtjesPostListFragment.class, R.drawable.ic_action_feed),
    ZOEK_EEN_BLOG(CategorieItem.EN_VERDER, ZoekenListFragment.class, R.drawable.ic_action_search),
    NAAR_DE_WEBSITE(CategorieItem.EN_VERDER, WebsiteIntent.create(), null, R.drawable.ic_action_rocket);

    private final CategorieItem categorie;
    /**
     * Each constant has at most one of fragmentClass and intent set, because the constructor that
     * was used sets the other one to null.
     */
    private final Class<? extends Fragment> fragmentClass;
    private final Intent intent;
    /**
     * Null for fragment entries and for NAAR_DE_WEBSITE.
     */
    private final String chooserName;
    private final int menuImage;

    private HoofdMenuItem(CategorieItem categorie, Class<? extends Fragment> fragmentClass, int menuImage) {
        this.categorie = categorie;
        this.fragmentClass = fragmentClass;
        this.intent = null;
        this.chooserName = null;
        this.menuImage = menuImage;
    }

    private HoofdMenuItem(CategorieItem categorie, Intent intent, String chooserName, int menuImage) {
        this.categorie = categorie;
        this.fragmentClass = null;
        this.intent = intent;
        this.chooserName = chooserName;
        this.menuImage = menuImage;
    }

    /**
     * The title is indexed by ordinal, so the hoofd_menu_items array must follow the declaration
     * order of these constants.
     */
    public String getTitel(Resources res) {
        return res.getStringArray(R.array.hoofd_menu_items)[this.ordinal()];
    }

    public CategorieItem getCategorie() {
        return categorie;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getChooserName() {
        return chooserName;
    }

    @Override
    public int getViewType() {
        // 0 marks entry rows, as opposed to the header rows from CategorieItem, which return 1.
        return 0;
    }

    @Override
    public View getView(LayoutInflater layoutInflater, View convertView) {
        View result = convertView;
        if (result == null) {
            result = layoutInflater.inflate(R.layout.meer_item, null);
        }
        TextView titelView = (TextView) result.findViewById(R.id.menu_text);
        String titel = getTitel(layoutInflater.getContext().getResources());
        titelView.setText(titel);
        ImageView imageView = (ImageView) result.findViewById(R.id.menu_img);
        imageView.setImageResource(menuImage);
        return result;
    }

    /**
     * Entries are first bucketed per category in declaration order. A TreeMap with enum keys then
     * iterates in CategorieItem declaration order, and each header is emitted followed by its
     * entries. With the current constants this gives HOOFD, HOME to FAVORIETEN, CONTACT, OVER_ONS,
     * IDEEENBUS, EN_VERDER, NIEUWTJES to NAAR_DE_WEBSITE: 12 items, and 11 after the first one is
     * removed.
     */
    public static List<IMenuItem> menu() {
        List<IMenuItem> menu = new ArrayList<IMenuItem>();
        SortedMap<CategorieItem, List<HoofdMenuItem>> itemsPerCategorie = new TreeMap<CategorieItem, List<HoofdMenuItem>>();
        for (HoofdMenuItem menuItem : values()) {
            List<HoofdMenuItem> items = itemsPerCategorie.get(menuItem.getCategorie());
            if (items == null) {
                items = new ArrayList<HoofdMenuItem>();
                itemsPerCategorie.put(menuItem.getCategorie(), items);
            }
            items.add(menuItem);
        }
        for (Map.Entry<CategorieItem, List<HoofdMenuItem>> entry : itemsPerCategorie.entrySet()) {
            menu.add(entry.getKey());
            menu.addAll(entry.getValue());
        }
        // The header of the first category is not shown
        menu.remove(0);
        return menu;
    }
}
