/*
 * Post data read by Jackson, with JSON names mapped onto the Dutch fields. The "thumbnail_images"
 * object is turned by AttachmentDeserializer into a list whose position 0 is the thumbnail URL and
 * position 1 the medium URL. getThumbnailUrl and getMediumUrl read those positions and return null
 * when the whole object was missing.
 */
package nl.peltalin.gewoonleuker.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

import nl.peltalin.gewoonleuker.util.AttachmentDeserializer;

/**
 * A post as the API returns it.
 */
public class Post implements IdObject {

    private int id;
    private String url;
    @JsonProperty("title")
    private String titel;
    private String content;
    @JsonProperty("excerpt")
    private String samenvatting;
    /**
     * Thumbnail url, then medium url.
     */
    @JsonProperty("thumbnail_images")
    @JsonDeserialize(using = AttachmentDeserializer.class)
    private List<String> afbeeldingen;

    @Override
    public int getId() {
        return id;
    }

    /**
     * Same value as getId.
     */
    public int getPostId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitel() {
        return titel;
    }

    public String getContent() {
        return content;
    }

    public String getSamenvatting() {
        return samenvatting;
    }

    public String getThumbnailUrl() {
        return afbeeldingen != null ? afbeeldingen.get(0) : null;
    }

    public String getMediumUrl() {
        // postWithoutMediumImageIsRead shows that a post with only a thumbnail gives null here
        // rather than failing.
        return afbeeldingen != null ? afbeeldingen.get(1) : null;
    }
}
