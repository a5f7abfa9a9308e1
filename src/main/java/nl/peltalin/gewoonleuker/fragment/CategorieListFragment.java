/*
 * Lists the categories from CategorieAsyncLoader and, on a tap, opens the posts of that category
 * in the content frame. The chosen category is cached through DataCache and handed to a new
 * CategoryPostListFragment together with its name as title. The navigation menu is marked on
 * categories whenever this screen resumes.
 */
package nl.peltalin.gewoonleuker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import nl.peltalin.gewoonleuker.LadenException;
import nl.peltalin.gewoonleuker.MainActivity;
import nl.peltalin.gewoonleuker.R;
import nl.peltalin.gewoonleuker.adapter.CategorieListAdapter;
import nl.peltalin.gewoonleuker.api.Catchable;
import nl.peltalin.gewoonleuker.api.CategorieAsyncLoader;
import nl.peltalin.gewoonleuker.api.DataCache;
import nl.peltalin.gewoonleuker.model.Categorie;
import nl.peltalin.gewoonleuker.model.menu.HoofdMenuItem;

public class CategorieListFragment extends AbstractListFragment<Categorie> {

	public static final String CATEGORIE_POSTS_TAG = "categoriePostsFragment";

	@Override
	public Loader<Catchable<List<Categorie>, LadenException>> onCreateLoader(int id, Bundle bundle) {
		return new CategorieAsyncLoader(getActivity());
	}

	@Override
	protected ArrayAdapter<Categorie> createAdapter(Context context) {
		return new CategorieListAdapter(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity)getActivity()).setHuidigeItem(HoofdMenuItem.CATEGORIEEN);
	}

	@Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Categorie cat = getAdapter().getItem(position);
        Log.i("GewoonLeuker", cat.getNaam());

        // cache categorie
        DataCache.cache(cat);

        // Open post lijst view
	    CategoryPostListFragment fragment = new CategoryPostListFragment();
	    // Both must be set before the commit: the post list dereferences its category when it
	    // starts and applies the title on resume.
	    fragment.setCategorie(cat);
	    fragment.setTitle(cat.getNaam());

        // Insert de fragment en voeg toe aan backstack
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction tx = fragmentManager.beginTransaction();
        // Replace swaps out this list, and the back-stack entry under the same tag lets Back
        // return to the categories.
        tx.replace(R.id.content_frame, fragment, CATEGORIE_POSTS_TAG);
        tx.addToBackStack(CATEGORIE_POSTS_TAG);
        tx.commit();
	}

}
