/*
 * A category post list fixed to the "nieuws" category, whose id, slug and name are set in the
 * constructor, with the news item marked in the menu.
 */
package nl.peltalin.gewoonleuker.fragment;

import nl.peltalin.gewoonleuker.MainActivity;
import nl.peltalin.gewoonleuker.model.Categorie;
import nl.peltalin.gewoonleuker.model.menu.HoofdMenuItem;

public class NieuwtjesPostListFragment extends CategoryPostListFragment {

	public NieuwtjesPostListFragment() {
		Categorie categorie = new Categorie();
		categorie.setCategorieId(55);
		categorie.setSlug("nieuws");
		categorie.setNaam("Nieuws");
		setCategorie(categorie);
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity)getActivity()).setHuidigeItem(HoofdMenuItem.NIEUWTJES);
	}

}
