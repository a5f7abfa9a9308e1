/*
 * Shows the posts of one category. The category set through setCategorie is handed to
 * CategoriePostAsyncLoader, named in the activity title and stored as a Serializable under
 * "categorie" so it survives recreation.
 */
package nl.peltalin.gewoonleuker.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;

import java.util.List;

import nl.peltalin.gewoonleuker.LadenException;
import nl.peltalin.gewoonleuker.MainActivity;
import nl.peltalin.gewoonleuker.api.Catchable;
import nl.peltalin.gewoonleuker.api.CategoriePostAsyncLoader;
import nl.peltalin.gewoonleuker.model.Categorie;
import nl.peltalin.gewoonleuker.model.Post;
import nl.peltalin.gewoonleuker.model.menu.HoofdMenuItem;

public class CategoryPostListFragment extends PostListFragment {

	/**
	 * Must be set before the fragment starts. onStart and onCreateLoader both dereference it. It is
	 * kept in the saved state, so a recreated fragment has it too.
	 */
	private Categorie categorie;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			categorie = (Categorie) savedInstanceState.getSerializable("categorie");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("categorie", categorie);
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs before onResume, so the inherited onResume afterwards sets the title again
		// from its stored title field.
		getActivity().setTitle(this.categorie.getNaam());
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity)getActivity()).setHuidigeItem(HoofdMenuItem.CATEGORIEEN);
	}

	public void setCategorie(Categorie categorie) {
		this.categorie = categorie;
	}

	@Override
	public Loader<Catchable<List<Post>, LadenException>> onCreateLoader(int id, Bundle bundle) {
		// Called from initLoader in onActivityCreated, which precedes onStart; a restart builds a
		// new loader from the same category.
		return new CategoriePostAsyncLoader(getActivity(), categorie);
	}

}
