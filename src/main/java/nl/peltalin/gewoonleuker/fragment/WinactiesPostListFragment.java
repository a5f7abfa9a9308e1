/*
 * A category post list fixed to the "winacties" category, whose id, slug and name are set in the
 * constructor, with the matching item marked in the menu.
 */
package nl.peltalin.gewoonleuker.fragment;

import nl.peltalin.gewoonleuker.MainActivity;
import nl.peltalin.gewoonleuker.model.Categorie;
import nl.peltalin.gewoonleuker.model.menu.HoofdMenuItem;

public class WinactiesPostListFragment extends CategoryPostListFragment {

	public WinactiesPostListFragment() {
		Categorie categorie = new Categorie();
		categorie.setCategorieId(222);
		categorie.setSlug("winacties");
		categorie.setNaam("Winacties");
		setCategorie(categorie);
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity)getActivity()).setHuidigeItem(HoofdMenuItem.WINACTIES);
	}
}
