/*
 * Shows a fixed text about the site in a padded TextView. Its title comes from
 * MainActivity.openItem through setTitle before the fragment is added, and it is kept across
 * recreation in the saved state. On every resume it puts that title on the activity and marks its
 * own menu entry.
 */
package nl.peltalin.gewoonleuker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.peltalin.gewoonleuker.MainActivity;
import nl.peltalin.gewoonleuker.R;
import nl.peltalin.gewoonleuker.model.menu.HoofdMenuItem;

/**
 * A short text about the site.
 */
public class OverOnsFragment extends Fragment implements TitleFragment {

	private String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment recreated by the framework never gets setTitle, so the title survives only
		// through this bundle.
		if (savedInstanceState != null) {
			title = savedInstanceState.getString("title");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("title", title);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView textView = new TextView(getActivity());
		// setPadding takes pixels, so the margin is 32 px on every side whatever the screen
		// density.
		textView.setPadding(32, 32, 32, 32);
		textView.setText(R.string.over_ons_tekst);
		return textView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume, so the title and the checked menu entry are correct again after
		// returning from another screen.
		getActivity().setTitle(title);
		((MainActivity)getActivity()).setHuidigeItem(HoofdMenuItem.OVER_ONS);
	}

	@Override
	public void setTitle(String title) {
		// Must be called before the fragment is shown, otherwise onResume sets a null title.
		this.title = title;
	}
}
