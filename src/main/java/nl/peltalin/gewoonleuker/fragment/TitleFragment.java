/*
 * Lets a caller hand a fragment its screen title.
 */
package nl.peltalin.gewoonleuker.fragment;

public interface TitleFragment {
	void setTitle(String title);
}
