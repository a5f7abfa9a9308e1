/*
 * Calls back for the next page when the list scrolls within visibleThreshold rows of its end. It
 * then waits until the item count grows before it can fire again.
 */
package nl.peltalin.gewoonleuker.fragment;

import android.widget.AbsListView;

public class PageLoaderOnScrollListener implements AbsListView.OnScrollListener {

	private int previousItemCount = 0;
	private int page = 0;
	private boolean loading = true;
	private LoadMoreCallback callback;
	private int visibleThreshold;

	public PageLoaderOnScrollListener(LoadMoreCallback callback, int visibleThreshold) {
		this.callback = callback;
		this.visibleThreshold = visibleThreshold;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if (loading && totalItemCount > previousItemCount) {
			loading = false;
			previousItemCount = totalItemCount;
			page++;
		}

		// Example: with 20 items, 8 visible and a threshold of 10, the test 12 <= first + 10 holds
		// from first row 2 onward.
		if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
			callback.triggerLoadMore(page);

			loading = true;
		}
	}

	public interface LoadMoreCallback {
		void triggerLoadMore(int page);
	}
}
