/*
 * Singleton client for the site's JSON API. Each public method builds a URL from a function name
 * and parameters, issues a GET, parses the body with Jackson into model objects and registers them
 * in DataCache. Every request goes through getObject, which throws LadenException when no object
 * results, whether from an I/O error or unparseable JSON. Categories are filtered to a fixed list
 * of slugs and sorted in that list's order.
 */
package nl.peltalin.gewoonleuker.api;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.peltalin.gewoonleuker.LadenException;
import nl.peltalin.gewoonleuker.model.Categorie;
import nl.peltalin.gewoonleuker.model.Categories;
import nl.peltalin.gewoonleuker.model.IdObject;
import nl.peltalin.gewoonleuker.model.ListContainer;
import nl.peltalin.gewoonleuker.model.Post;
import nl.peltalin.gewoonleuker.model.PostResultWrapper;
import nl.peltalin.gewoonleuker.model.Posts;
import nl.peltalin.gewoonleuker.util.IOUtil;

public class GewoonLeukerApi {

    /**
     * The function name is appended directly after this base, and any parameters follow as
     * '&key=value'.
     */
    public static final String GEWOON_LEUKER_URL = "http://www.gewoonleuker.nl/?json=";

    private static final GewoonLeukerApi INSTANCE = new GewoonLeukerApi();
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    static {
        // Unknown JSON fields are ignored, so the model classes need only declare the fields they
        // use.
        OBJECT_MAPPER.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }
    //voeg categorieen hierin toe in de gewenste volgorde
    private static final List<String> GELDIGE_CATEGORIEEN = new ArrayList<String>();

    static {
        // getCategorieen removes slugs missing from this list, and each slug's index here is its
        // sort position.
        GELDIGE_CATEGORIEEN.add("hebbedingen");
        GELDIGE_CATEGORIEEN.add("geef-cadeau");
        GELDIGE_CATEGORIEEN.add("ga-erop-uit");
        GELDIGE_CATEGORIEEN.add("maak-het-zelf");
        GELDIGE_CATEGORIEEN.add("eet-lekker");
        GELDIGE_CATEGORIEEN.add("lees-kijk");
        GELDIGE_CATEGORIEEN.add("mooi-zijn");
        GELDIGE_CATEGORIEEN.add("kids");
        GELDIGE_CATEGORIEEN.add("apps-meer");
    }

    private GewoonLeukerApi() {
    }

    public static GewoonLeukerApi get() {
        return INSTANCE;
    }

    /**
     * Page numbers start at 1 as PostAsyncLoader sends them, and the response's total page count
     * travels back in the wrapper.
     */
    public PostResultWrapper getRecentPosts(int pagina) {
        Posts posts = getObject("get_recent_posts", Collections.singletonMap("page", pagina), Posts.class);
        return new PostResultWrapper(posts.getPages(), cache(posts.getPosts()));
    }

    public Post getPost(int postId) {
        // A cache hit avoids the network entirely, while a miss fetches the single post and caches
        // it for later calls.
        Post post = DataCache.get(postId, Post.class);
        if (post == null) {
            post = getObject("get_post", Collections.singletonMap("id", postId), Post.class);
            DataCache.cache(post);
        }
        return post;
    }


    public List<Post> getPosts(List<Integer> postIds) {
        List<Post> posts = Collections.emptyList();
        if (!postIds.isEmpty()) {
            // An empty id list returns an empty list without contacting the server. Each id
            // becomes its own parameter: ids 5 and 9 give '&post__in[]=5&post__in[]=9'.
            posts = getObjecten("get_posts", Collections.singletonMap("post__in[]", postIds), Posts.class);
        }
        return cache(posts);
    }

    public List<Categorie> getCategorieen() {
        List<Categorie> categorieen = getObjecten("get_category_index", null, Categories.class);
        Iterator<Categorie> iter = categorieen.iterator();
        // Pruning through the iterator avoids ConcurrentModificationException, but it needs the
        // parsed list to support removal.
        while (iter.hasNext()) {
            if (GELDIGE_CATEGORIEEN.contains(iter.next().getSlug())) {
                continue;
            }
            iter.remove();
        }
        // For example, 'kids' (index 7) sorts after 'eet-lekker' (index 4) because 7 - 4 is
        // positive.
        Collections.sort(categorieen, new CategorieVolgordeComparator());
        return cache(categorieen);
    }

    public PostResultWrapper getPostsMetCategorie(Categorie categorie, int pagina) {
        Map<String, Object> params = new HashMap();
        params.put("id", categorie.getCategorieId());
        params.put("page", pagina);
        Posts posts = getObject("get_category_posts", params, Posts.class);
        return new PostResultWrapper(posts.getPages(), cache(posts.getPosts()));
    }

    public PostResultWrapper zoekPostsMetQuery(String query, int pagina) {
        String urlEncodedQuery;
        try {
            // Encoded here because createUrl appends values verbatim, so 'taart recept' is sent as
            // 'taart+recept'. Java always supports UTF-8, so the raw fallback is not expected to
            // run.
            urlEncodedQuery = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            urlEncodedQuery = query;
        }
        Map<String, Object> params = new HashMap();
        params.put("search", urlEncodedQuery);
        params.put("page", pagina);
        Posts posts = getObject("get_search_results", params, Posts.class);
        return new PostResultWrapper(posts.getPages(), cache(posts.getPosts()));
    }

    private <T> List<T> getObjecten(String function, Map<String, ?> parameters, Class<? extends ListContainer<T>> containerClass) {
        ListContainer<T> object = getObject(function, parameters, containerClass);
        return object != null ? object.getObjecten() : Collections.<T>emptyList();
    }

    /**
     * Reads and parses the body and closes the stream in finally. An I/O failure is logged and
     * leaves object null, which is then turned into LadenException. Since this method declares no
     * throws clause, LadenException must be unchecked.
     */
    private <T> T getObject(String function, Map<String, ?> parameters, Class<? extends T> objectClass) {
        T object = null;
        URL url = createUrl(function, parameters);
        HttpURLConnection connection = createAndOpenConnection(url);
        Log.d("GewoonLeuker", "URL: " + url);
        if (connection != null) {
            InputStream inputStream = null;
            try {
                inputStream = connection.getInputStream();
                object = parseJson(inputStream, objectClass);
            } catch (IOException e) {
                Log.e("GewoonLeuker", String.format("Fout bij ophalen het ophalen data, functie: '%s'", function), e);
            } finally {
                IOUtil.close(inputStream);
            }
        }
        if (object == null) {
            throw new LadenException("Fout bij laden");
        }
        return object;
    }

    /**
     * Returns null instead of throwing when the stream is not valid JSON for resultClass, and
     * getObject raises the error.
     */
    private <T> T parseJson(InputStream inputStream, Class<T> resultClass) {
        T result = null;
        try {
            result = OBJECT_MAPPER.readValue(inputStream, resultClass);
        } catch (IOException e) {
            Log.w("GewoonLeuker", "Fout bij lezen JSON: " + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Uses a 15000 ms connect timeout and a 10000 ms read timeout. Exceptions and non-200 status
     * codes are only logged here, and the connection is returned for getObject to read.
     */
    private HttpURLConnection createAndOpenConnection(URL url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.connect();
            int statusCode = connection.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                Log.e("GewoonLeuker", String.format("Onverwachte response status code: %d", statusCode));
            }
        } catch (IOException e) {
            Log.e("GewoonLeuker", e.getMessage(), e);
        }
        return connection;
    }

    private URL createUrl(String command, Map<String, ?> parameters) {
        String urlAsString;
        // When the gewoonleuker.url system property is set, it replaces the default base URL.
        String baseUrl = System.getProperty("gewoonleuker.url", GEWOON_LEUKER_URL);
        if (parameters != null) {
            StringBuilder sb = new StringBuilder(baseUrl);
            sb.append(command);
            for (Map.Entry<String, ?> entry : parameters.entrySet()) {
                // Collection values expand to one pair per element with the key repeated, and
                // other values use toString unencoded. For example {id=3, page=2} gives
                // '...?json=get_category_posts&id=3&page=2', in HashMap iteration order.
                if (entry.getValue() instanceof Collection) {
                    for (Iterator<?> iter = ((Collection) entry.getValue()).iterator(); iter.hasNext(); ) {
                        sb.append('&').append(entry.getKey()).append('=').append(iter.next().toString());
                    }
                } else {
                    sb.append('&').append(entry.getKey()).append('=').append(entry.getValue().toString());
                }
            }
            urlAsString = sb.toString();
        } else {
            urlAsString = String.format("%s%s", baseUrl, command);
        }
        URL url;
        try {
            url = new URL(urlAsString);
        } catch (MalformedURLException e) {
            Log.e("GewoonLeuker", e.getMessage());
            url = null;
        }
        return url;
    }

    /**
     * Relies on both slugs being in the list, which getCategorieen ensures by filtering before
     * sorting, since indexOf would give -1 for any other slug.
     */
    private class CategorieVolgordeComparator implements Comparator<Categorie> {

        @Override
        public int compare(Categorie lhs, Categorie rhs) {
            int li = GELDIGE_CATEGORIEEN.indexOf(lhs.getSlug());
            int ri = GELDIGE_CATEGORIEEN.indexOf(rhs.getSlug());
            return li - ri;
        }
    }

    /**
     * Registers every object in DataCache and returns the same list, so callers can cache inside
     * their return statement.
     */
    private <T extends IdObject> List<T> cache(List<T> objecten) {
        for (T object : objecten) {
            DataCache.cache(object);
        }
        return objecten;
    }
}
