/*
 * Lists posts from PostAsyncLoader and is the base for the other post lists, which swap the loader
 * or the paging. Scrolling near the end tells loader 0 that its content changed, so it loads
 * again. A tap opens the post in PostActivity. The refresh menu item clears the list, restarts the
 * loader and shows a spinner until the next load finishes.
 */
package nl.peltalin.gewoonleuker.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import nl.peltalin.gewoonleuker.LadenException;
import nl.peltalin.gewoonleuker.MainActivity;
import nl.peltalin.gewoonleuker.PostActivity;
import nl.peltalin.gewoonleuker.R;
import nl.peltalin.gewoonleuker.adapter.PostsListAdapter;
import nl.peltalin.gewoonleuker.api.Catchable;
import nl.peltalin.gewoonleuker.api.DataCache;
import nl.peltalin.gewoonleuker.api.PostAsyncLoader;
import nl.peltalin.gewoonleuker.model.Post;
import nl.peltalin.gewoonleuker.model.menu.HoofdMenuItem;

public class PostListFragment extends AbstractListFragment<Post> {

	/**
	 * Number of rows from the end at which the scroll listener asks for the next page.
	 */
	protected static final int LADEN_TRIGGER = 10;
	private Menu optionsMenu;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needs the list view, so it must follow super.onActivityCreated.
		initScrollListener();
		setHasOptionsMenu(true);
	}

	@Override
	public Loader<Catchable<List<Post>, LadenException>> onCreateLoader(int id, Bundle bundle) {
		return new PostAsyncLoader(getActivity());
	}

	@Override
	protected ArrayAdapter<Post> createAdapter(Context context) {
		return new PostsListAdapter(context);
	}

	@Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Post post = getAdapter().getItem(position);
		Log.i("GewoonLeuker", "Post: " + post.getTitel());

		// cache post
		DataCache.cache(post);

		// Open post view
		Intent intent = new Intent(getActivity(), PostActivity.class);
		intent.putExtra("postId", post.getPostId());
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity)getActivity()).setHuidigeItem(HoofdMenuItem.HOME);
	}

	@Override
	public void onLoadFinished(Loader<Catchable<List<Post>, LadenException>> loader, Catchable<List<Post>, LadenException> data) {
		super.onLoadFinished(loader, data);
		setRefreshActionButtonState(false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Kept so that setRefreshActionButtonState can find the refresh item later.
		optionsMenu = menu;
		inflater.inflate(R.menu.posts_overzicht, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	protected void initScrollListener() {
		PageLoaderOnScrollListener.LoadMoreCallback callback = new PageLoaderOnScrollListener.LoadMoreCallback() {
			@Override
			public void triggerLoadMore(int page) {
				Log.i("GewoonLeuker", "Meer laden trigger");
				// The page number is not passed on; onContentChanged makes the loader load again.
				getLoaderManager().getLoader(0).onContentChanged();
			}
		};
		getListView().setOnScrollListener(new PageLoaderOnScrollListener(callback, LADEN_TRIGGER));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			case R.id.posts_herladen:
				getAdapter().clear();
				getLoaderManager().restartLoader(0, null, this);
				// A fresh listener starts from zero items and page zero. The old one would keep
				// waiting for the count to pass what the cleared list held.
				initScrollListener();
				setRefreshActionButtonState(true);
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}

	public void setRefreshActionButtonState(final boolean refreshing) {
		// The menu may not exist yet when a load finishes, and in that case nothing changes.
		if (optionsMenu != null) {
			final MenuItem refreshItem = optionsMenu.findItem(R.id.posts_herladen);
			if (refreshItem != null) {
				if (refreshing) {
					// A progress view replaces the icon, and null restores it.
					MenuItemCompat.setActionView(refreshItem, R.layout.andoid_progress);
				} else {
					MenuItemCompat.setActionView(refreshItem, null);
				}
			}
		}
	}
}
