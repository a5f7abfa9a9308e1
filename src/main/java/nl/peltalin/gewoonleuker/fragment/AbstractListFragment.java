/*
 * Base for the app's list screens. It shows a spinner until loader 0 delivers a Catchable list,
 * then appends the items to an adapter that subclasses supply through createAdapter. Subclasses
 * also provide onCreateLoader. A load failure shows a short toast instead of items, and the list
 * is shown in both cases. The title set through TitleFragment is kept in the saved state and
 * applied to the activity on every resume.
 */
package nl.peltalin.gewoonleuker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.List;

import nl.peltalin.gewoonleuker.LadenException;
import nl.peltalin.gewoonleuker.R;
import nl.peltalin.gewoonleuker.api.Catchable;

abstract class AbstractListFragment<T> extends ListFragment implements LoaderManager.LoaderCallbacks<Catchable<List<T>, LadenException>>, TitleFragment {

	/**
	 * Created in onActivityCreated, so it is null before then; every load result is added to it.
	 */
	private ArrayAdapter<T> adapter;
	private String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter must exist before initLoader, because a loader that already holds data can
		// deliver it straight away to onLoadFinished.
		adapter = createAdapter(getActivity());

		setListAdapter(adapter);

		setListShown(false);

		// prepare the loader. Either re-connect with an existing one,
		// or start a new one.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setTitle(title);
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	protected ArrayAdapter<T> getAdapter() {
		return adapter;
	}

	@Override
    public void onLoadFinished(Loader<Catchable<List<T>, LadenException>> loader, Catchable<List<T>, LadenException> data) {
        try {
        	List<T> value = data.getValue();

            // Set the new data in the adapter.
            updateData(value);
        } catch (LadenException e) {
        	Toast.makeText(getActivity(), R.string.laden_fout, Toast.LENGTH_SHORT).show();
        }

        // The list should now be shown.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
    }

	@Override
	public void onLoaderReset(Loader<Catchable<List<T>, LadenException>> loader) {
		updateData(null);
	}

	/**
	 * A non-null list is appended rather than swapped in, so successive pages pile up; null clears
	 * everything, as onLoaderReset does.
	 */
	private void updateData(List<T> data) {
		if (data != null) {
			for (T item : data) {
				adapter.add(item);
			}
		} else {
			adapter.clear();
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Return de adapter die we willen gebruiken voor deze fragment
	 * Ook gebruikt voor initial load, daarna laden we met updateData
	 */
	protected abstract ArrayAdapter<T> createAdapter(Context context);
}
