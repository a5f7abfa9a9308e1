/*
 * Pairs a list of posts with a page count, both set once in the constructor and read back only
 * through getters.
 */
package nl.peltalin.gewoonleuker.model;

import java.util.List;

public class PostResultWrapper {

    private int pages;
    private List<Post> posts;

    public PostResultWrapper(int pages, List<Post> posts) {
        this.pages = pages;
        this.posts = posts;
    }

    public int getPages() {
        return pages;
    }

    public List<Post> getPosts() {
        return posts;
    }
}
