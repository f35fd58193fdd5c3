// Stub server standing for the Mapbox geocoding service (api.mapbox.com/geocoding/v5/mapbox.places/)
// that MapBoxApi calls. It answers GET {input}.json?limit&types&access_token with a
// FeatureCollection whose features (center as [longitude, latitude], place_name) are the places of
// its data file places.tsv whose name or full name starts with the input, ignoring case, of the
// asked types, at most limit of them (default 5). Without an access token it answers 401, as the
// service does. Start it on a free loopback port and point the app's mytravel.geocoding.url
// setting at baseUrl().
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class GeocodingStubServer extends StubServer {
    private record Place(String name, String type, String placeName, double longitude, double latitude) {}

    private final List<Place> places = new ArrayList<>();

    public GeocodingStubServer() throws IOException {
        this(dataFile("places.tsv"));
    }

    public GeocodingStubServer(Path placesFile) throws IOException {
        for (String[] row : readRows(placesFile, 5)) {
            places.add(new Place(row[0], row[1], row[2], Double.parseDouble(row[3]), Double.parseDouble(row[4])));
        }
    }

    @Override public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        if (!"GET".equals(exchange.getRequestMethod()) || !path.endsWith(".json")) {
            send(exchange, 404, "{\"message\":\"Not Found\"}");
            return;
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String token = query.get("access_token");
        if (token == null || token.isEmpty()) {
            send(exchange, 401, "{\"message\":\"Not Authorized - No Token\"}");
            return;
        }
        String input = decode(path.substring(path.lastIndexOf('/') + 1, path.length() - ".json".length())).trim();
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 5;
        List<String> types = query.containsKey("types") ? Arrays.asList(query.get("types").split(",")) : null;

        String needle = input.toLowerCase(Locale.ROOT);
        StringBuilder features = new StringBuilder();
        int found = 0;
        for (int i = 0; i < places.size() && found < limit; i++) {
            Place place = places.get(i);
            if (types != null && !types.contains(place.type)) continue;
            if (needle.isEmpty() || !(place.name.toLowerCase(Locale.ROOT).startsWith(needle)
                    || place.placeName.toLowerCase(Locale.ROOT).startsWith(needle))) continue;
            if (found++ > 0) features.append(',');
            features.append("{\"id\":").append(Json.string(place.type + "." + i))
                    .append(",\"type\":\"Feature\",\"place_type\":[").append(Json.string(place.type))
                    .append("],\"text\":").append(Json.string(place.name))
                    .append(",\"place_name\":").append(Json.string(place.placeName))
                    .append(",\"center\":[").append(Json.number(place.longitude)).append(',')
                    .append(Json.number(place.latitude)).append("]}");
        }
        send(exchange, 200, "{\"type\":\"FeatureCollection\",\"query\":[" + Json.string(needle)
                + "],\"features\":[" + features + "],\"attribution\":\"stub places data\"}");
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery == null) return result;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) result.put(decode(pair), "");
            else result.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return result;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
