/*
 * Loads the post data and the image once when constructed, binds to the loopback address and
 * serves right away until stop() is called. Every request goes through behandel, which answers any
 * path ending in .png with the same image bytes and otherwise picks a lookup by the "json"
 * parameter. Each lookup filters through posts(), which copies the matching posts and points their
 * url and thumbnail_images at this server's own address. The list lookups are then cut into pages
 * by pagina. An unknown function, or get_post with no matching id, gets a 404 in plain text.
 */
package blogapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the blog's JSON API, the "?json=" functions that GewoonLeukerApi calls, for tests
 * and local runs. It serves the categories and posts of stubs/blog.json, newest (highest id) first
 * and ten to a page, and answers each image url with stubs/afbeelding.png.
 * Run: java blogapi.BlogApiStub PORT, then point the app at http://127.0.0.1:PORT/?json=
 */
public class BlogApiStub {

    private static final int PER_PAGINA = 10;
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final File MAP = new File("stubs");

    private final HttpServer server;
    private final JsonNode data;
    private final byte[] afbeelding;
    private final String basis;

    private BlogApiStub(int port) throws IOException {
        data = MAPPER.readTree(new File(MAP, "blog.json"));
        afbeelding = Files.readAllBytes(new File(MAP, "afbeelding.png").toPath());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        basis = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::behandel);
        server.start();
    }

    /**
     * Starts the stand-in on the port; 0 takes a free one.
     */
    public static BlogApiStub start(int port) throws IOException {
        return new BlogApiStub(port);
    }

    /**
     * The value for the app's gewoonleuker.url setting.
     */
    public String getUrl() {
        return basis + "/?json=";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BlogApiStub stub = start(Integer.parseInt(args[0]));
        System.out.println("Blog API stand-in: -Dgewoonleuker.url=" + stub.getUrl());
    }

    private void behandel(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().endsWith(".png")) {
            stuur(exchange, 200, "image/png", afbeelding);
            return;
        }
        Map<String, List<String>> params = leesParameters(exchange.getRequestURI().getRawQuery());
        JsonNode antwoord = null;
        switch (eerste(params, "json", "")) {
            case "get_recent_posts":
                antwoord = pagina(posts(post -> true), params);
                break;
            case "get_category_posts":
                String categorie = eerste(params, "id", "");
                antwoord = pagina(posts(post -> bevat(post.get("categories"), categorie)), params);
                break;
            case "get_search_results":
                String tekst = eerste(params, "search", "").toLowerCase();
                antwoord = pagina(posts(post -> post.get("title").asText().toLowerCase().contains(tekst)
                        || post.get("content").asText().toLowerCase().contains(tekst)), params);
                break;
            case "get_posts":
                List<String> ids = params.getOrDefault("post__in[]", new ArrayList<>());
                ObjectNode lijst = MAPPER.createObjectNode();
                lijst.putArray("posts").addAll(posts(post -> ids.contains(post.get("id").asText())));
                antwoord = lijst;
                break;
            case "get_post":
                String id = eerste(params, "id", "");
                List<JsonNode> gevonden = posts(post -> post.get("id").asText().equals(id));
                antwoord = gevonden.isEmpty() ? null : gevonden.get(0);
                break;
            case "get_category_index":
                antwoord = MAPPER.createObjectNode().set("categories", data.get("categories"));
                break;
            default:
                break;
        }
        if (antwoord == null) {
            stuur(exchange, 404, "text/plain", "niet gevonden".getBytes("UTF-8"));
        } else {
            stuur(exchange, 200, "application/json", MAPPER.writeValueAsBytes(antwoord));
        }
    }

    /**
     * The posts that pass the test, newest first, each with its url and images on this server.
     */
    private List<JsonNode> posts(Predicate<JsonNode> test) {
        List<JsonNode> resultaat = new ArrayList<>();
        for (JsonNode post : data.get("posts")) {
            if (test.test(post)) {
                ObjectNode kopie = post.deepCopy();
                kopie.put("url", basis + "/?p=" + post.get("id").asInt());
                ObjectNode afbeeldingen = kopie.putObject("thumbnail_images");
                afbeeldingen.putObject("thumbnail").put("url", basis + "/thumbnail/" + post.get("id").asInt() + ".png");
                afbeeldingen.putObject("medium").put("url", basis + "/medium/" + post.get("id").asInt() + ".png");
                resultaat.add(kopie);
            }
        }
        resultaat.sort((a, b) -> b.get("id").asInt() - a.get("id").asInt());
        return resultaat;
    }

    private static ObjectNode pagina(List<JsonNode> posts, Map<String, List<String>> params) {
        int pagina = Integer.parseInt(eerste(params, "page", "1"));
        int van = Math.min((pagina - 1) * PER_PAGINA, posts.size());
        ObjectNode antwoord = MAPPER.createObjectNode();
        antwoord.put("count", Math.min(PER_PAGINA, posts.size() - van));
        antwoord.put("pages", (posts.size() + PER_PAGINA - 1) / PER_PAGINA);
        antwoord.putArray("posts").addAll(posts.subList(van, Math.min(van + PER_PAGINA, posts.size())));
        return antwoord;
    }

    private static boolean bevat(JsonNode array, String waarde) {
        for (JsonNode element : array) {
            if (element.asText().equals(waarde)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, List<String>> leesParameters(String query) throws IOException {
        Map<String, List<String>> params = new HashMap<>();
        for (String paar : query == null ? new String[0] : query.split("&")) {
            int is = paar.indexOf('=');
            String naam = URLDecoder.decode(is < 0 ? paar : paar.substring(0, is), "UTF-8");
            String waarde = is < 0 ? "" : URLDecoder.decode(paar.substring(is + 1), "UTF-8");
            params.computeIfAbsent(naam, k -> new ArrayList<>()).add(waarde);
        }
        return params;
    }

    private static String eerste(Map<String, List<String>> params, String naam, String standaard) {
        List<String> waarden = params.get(naam);
        return waarden == null ? standaard : waarden.get(0);
    }

    private static void stuur(HttpExchange exchange, int status, String type, byte[] inhoud) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, inhoud.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(inhoud);
        }
    }
}
