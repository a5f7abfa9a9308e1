package nl.peltalin.gewoonleuker.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AttachmentDeserializer extends JsonDeserializer<List<String>> {
    @Override
    public List<String> deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        // The whole value must be a JSON object; any other shape fails the cast here.
        ObjectNode oNode = jsonParser.readValueAsTree();
        List<String> imageSources = new ArrayList<>(2);

        // Thumbnail URL first, then the medium-sized image URL
        // A missing size key or a non-text url adds null to the list.
        imageSources.add(oNode.path("thumbnail").path("url").textValue());
        imageSources.add(oNode.path("medium").path("url").textValue());
        return imageSources;
    }
}
