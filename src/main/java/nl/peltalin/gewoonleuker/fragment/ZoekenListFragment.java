/*
 * Searches posts. The search field in the action bar opens expanded, and a submitted query of at
 * least three characters clears the list and restarts loader 0. ZoekenAsyncLoader reads the query
 * back through ZoekQueryProvider, because this fragment passes itself to it. When the search field
 * gains focus, the soft keyboard is shown.
 */
package nl.peltalin.gewoonleuker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import nl.peltalin.gewoonleuker.LadenException;
import nl.peltalin.gewoonleuker.MainActivity;
import nl.peltalin.gewoonleuker.R;
import nl.peltalin.gewoonleuker.api.Catchable;
import nl.peltalin.gewoonleuker.api.ZoekQueryProvider;
import nl.peltalin.gewoonleuker.api.ZoekenAsyncLoader;
import nl.peltalin.gewoonleuker.model.Post;
import nl.peltalin.gewoonleuker.model.menu.HoofdMenuItem;

import org.apache.commons.lang.StringUtils;

public class ZoekenListFragment extends PostListFragment implements SearchView.OnQueryTextListener, View.OnFocusChangeListener, ZoekQueryProvider {

	private SearchView searchView;
	private MenuItem searchItem;
	private String query;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity)getActivity()).setHuidigeItem(HoofdMenuItem.ZOEK_EEN_BLOG);
	}

	@Override
	public Loader<Catchable<List<Post>, LadenException>> onCreateLoader(int id, Bundle bundle) {
		return new ZoekenAsyncLoader(getActivity(), this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

		// The superclass method is not called, so the refresh item is not inflated, optionsMenu
		// stays unset and setRefreshActionButtonState changes nothing here.
		menuInflater.inflate(R.menu.blog_zoeken, menu);

		searchItem = menu.findItem(R.id.blog_zoeken);

		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setOnQueryTextListener(this);
		searchView.setOnQueryTextFocusChangeListener(this);

		// Zoekveld direct uitgeklapt tonen
		searchView.setIconified(false);
	}

	@Override
	public boolean onQueryTextSubmit(String s) {
		// StringUtils.length counts null as 0, so a null submission falls to the else branch.
		if (StringUtils.length(s) >= 3) {
			Log.i("GewoonLeuker", "Zoeken naar: " + s);
			// trigger loader
			query = s;
			getAdapter().clear();
			getLoaderManager().restartLoader(0, null, this); // Herstart loader voor nieuwe zoekopdracht
			// A fresh listener pages the new results from their first page, as a refresh does.
			initScrollListener();
			// Clearing and iconifying the field collapses it after each accepted search.
			searchView.setQuery("", false);
			searchView.setIconified(true);
		} else {
			// A too-short submission also drops any earlier query, so heeftQuery turns false.
			query = null;
		}

		// Returning true tells SearchView the submission is handled, so it takes no default
		// action.
		return true;
	}

	@Override
	public boolean onQueryTextChange(String s) {
		return true;
	}

	@Override
	public boolean heeftQuery() {
		// Example: "ab" gives false, "abc" gives true, and null counts as length 0.
		return StringUtils.length(query) >= 3;
	}

	@Override
	public String getQuery() {
		return query;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// findFocus returns the focused view inside v, which is the one that gets the
			// keyboard.
			showInputMethod(v.findFocus());
		}
	}

	private void showInputMethod(View view) {
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(view, 0);
		}
	}
}
