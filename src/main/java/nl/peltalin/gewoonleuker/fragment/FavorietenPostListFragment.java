/*
 * Shows the favourite posts from FavorietenAsyncLoader in a single load, with the favourites item
 * marked in the navigation menu.
 */
package nl.peltalin.gewoonleuker.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;

import java.util.List;

import nl.peltalin.gewoonleuker.LadenException;
import nl.peltalin.gewoonleuker.MainActivity;
import nl.peltalin.gewoonleuker.api.Catchable;
import nl.peltalin.gewoonleuker.api.FavorietenAsyncLoader;
import nl.peltalin.gewoonleuker.model.Post;
import nl.peltalin.gewoonleuker.model.menu.HoofdMenuItem;

public class FavorietenPostListFragment extends PostListFragment {

	@Override
	public Loader<Catchable<List<Post>, LadenException>> onCreateLoader(int id, Bundle bundle) {
		return new FavorietenAsyncLoader(getActivity());
	}

	@Override
	protected void initScrollListener() {
		// Geen scroll listener voor het laden van meer pagina's
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity)getActivity()).setHuidigeItem(HoofdMenuItem.FAVORIETEN);
	}
}
