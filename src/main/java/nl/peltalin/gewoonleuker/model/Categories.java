/*
 * Wrapper for a JSON object whose "categories" array becomes the list that getObjecten returns; it
 * is null when the array is absent.
 */
package nl.peltalin.gewoonleuker.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Categories implements ListContainer<Categorie> {

    @JsonProperty("categories")
    private List<Categorie> categories;

    @Override
    public List<Categorie> getObjecten() {
        return categories;
    }
}
