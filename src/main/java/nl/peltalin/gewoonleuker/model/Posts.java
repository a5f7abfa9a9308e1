/*
 * One page of posts read by Jackson. The "posts" array is bound by field name and "pages" holds
 * the total number of pages. getPosts and getObjecten return the same list.
 */
package nl.peltalin.gewoonleuker.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One page of posts with the number of pages there are.
 */
public class Posts implements ListContainer<Post> {

    private List<Post> posts;
    @JsonProperty("pages")
    private int pages;

    public List<Post> getPosts() {
        return posts;
    }

    @Override
    public List<Post> getObjecten() {
        return posts;
    }

    public int getPages() {
        return pages;
    }
}
