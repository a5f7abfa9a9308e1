/*
 * Builds the drawer menu from HoofdMenuItem.menu() and shows it through MenuAdapter, whose rows
 * are either clickable entries or category headers. A tap goes through onItemClick to openItem,
 * which either swaps a fragment into content_frame or starts an intent. The screens then call
 * setHuidigeItem back on this activity to mark their own entry. The drawer toggle must be fed the
 * lifecycle and option events it needs: syncState, configuration changes and the home button.
 */
package nl.peltalin.gewoonleuker;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import nl.peltalin.gewoonleuker.fragment.TitleFragment;
import nl.peltalin.gewoonleuker.model.menu.HoofdMenuItem;
import nl.peltalin.gewoonleuker.model.menu.IMenuItem;

/**
 * Shows the chosen screen in content_frame, with the main menu in a navigation drawer.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Fixed for the life of the activity; list positions in the adapter, in onItemClick and in
     * setHuidigeItem all index this one list.
     */
    private final List<IMenuItem> menu = HoofdMenuItem.menu();
    private DrawerLayout drawerLayout;
    private ListView menuLijst;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image loader is a process-wide singleton, so it is configured only on the first
        // onCreate and not again when the activity is recreated.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        menuLijst = (ListView) findViewById(R.id.menu_lijst);
        menuLijst.setAdapter(new MenuAdapter());
        menuLijst.setOnItemClickListener(this);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.menu_openen, R.string.menu_sluiten);
        drawerLayout.addDrawerListener(drawerToggle);
        // The home button in the action bar opens the drawer; onOptionsItemSelected passes it to
        // the toggle.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After a recreate the fragment manager restores the fragment in content_frame itself.
        // Opening Home here again would replace the restored screen, such as a chosen category.
        if (savedInstanceState == null) {
            openItem(HoofdMenuItem.HOME);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the drawer indicator in line with the drawer state that was restored after
        // onCreate.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button and opens or closes the drawer; every other item goes
        // on to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds for taps because isEnabled lets only HoofdMenuItem rows be clicked;
        // headers never reach this line.
        openItem((HoofdMenuItem) menu.get(position));
        drawerLayout.closeDrawer(menuLijst);
    }

    /**
     * A fragment entry replaces content_frame; an intent entry is started, through a chooser when
     * it names one.
     */
    private void openItem(HoofdMenuItem item) {
        if (item.getFragmentClass() != null) {
            Fragment fragment = Fragment.instantiate(this, item.getFragmentClass().getName());
            if (fragment instanceof TitleFragment) {
                ((TitleFragment) fragment).setTitle(item.getTitel(getResources()));
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        } else if (item.getChooserName() != null) {
            startActivity(Intent.createChooser(item.getIntent(), item.getChooserName()));
        } else {
            startActivity(item.getIntent());
        }
    }

    /**
     * Marks the entry of the screen that is shown.
     */
    public void setHuidigeItem(HoofdMenuItem item) {
        // Relies on the item being in the menu list; the list position becomes the checked row.
        menuLijst.setItemChecked(menu.indexOf(item), true);
    }

    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return menu.size();
        }

        @Override
        public IMenuItem getItem(int position) {
            return menu.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Entries and headers use different row layouts, so getItemViewType must return 0 or 1
            // for recycled views to match their row kind.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return menu.get(position).getViewType();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the ListView ask isEnabled per position, which is how headers
            // become unclickable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Category headers are not clickable.
            return menu.get(position) instanceof HoofdMenuItem;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return menu.get(position).getView(getLayoutInflater(), convertView);
        }
    }
}
