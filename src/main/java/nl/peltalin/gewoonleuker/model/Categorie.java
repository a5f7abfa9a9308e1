/*
 * A category as read from JSON by Jackson, with the JSON "title" going into naam. getCategorieId
 * and setCategorieId are a second name for the same id. Its fields are an int and strings, so
 * default Java serialization covers all of it.
 */
package nl.peltalin.gewoonleuker.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Categorie implements IdObject, Serializable {

    private int id;
    private String slug;
    @JsonProperty("title")
    private String naam;

    @Override
    public int getId() {
        return id;
    }

    /**
     * Returns the same field as getId.
     */
    public int getCategorieId() {
        return id;
    }

    public void setCategorieId(int categorieId) {
        this.id = categorieId;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getNaam() {
        return naam;
    }

    public void setNaam(String naam) {
        this.naam = naam;
    }

    @Override
    public String toString() {
        // Lists and the tests show a category by this text; it is null when the JSON had no title.
        return naam;
    }
}
