// Stub server standing for the IP location service ip-api.com that IpApi calls
// (http://ip-api.com/json). It answers GET /json with the location of the caller's address,
// looked up in its data file ip-locations.tsv (address ranges with country, region, city,
// coordinates and time zone), in the service's JSON shape: status "success" with the fields, or
// status "fail" with a message for an address it has no location for. Start it on a free loopback port
// and point the app's mytravel.ipapi.url setting at baseUrl().
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class IpLocationStubServer extends StubServer {
    private record Range(byte[] network, int prefix, String[] row) {
        boolean contains(byte[] address) {
            if (address.length != network.length) return false;
            for (int bit = 0; bit < prefix; bit++) {
                int mask = 0x80 >> (bit % 8);
                if ((address[bit / 8] & mask) != (network[bit / 8] & mask)) return false;
            }
            return true;
        }
    }

    private final List<Range> ranges = new ArrayList<>();

    public IpLocationStubServer() throws IOException {
        this(dataFile("ip-locations.tsv"));
    }

    public IpLocationStubServer(Path rangesFile) throws IOException {
        for (String[] row : readRows(rangesFile, 8)) {
            String[] cidr = row[0].split("/");
            ranges.add(new Range(InetAddress.getByName(cidr[0]).getAddress(), Integer.parseInt(cidr[1]), row));
        }
    }

    @Override public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equals(exchange.getRequestMethod()) || !(path.equals("/json") || path.equals("/json/"))) {
            send(exchange, 404, "{\"status\":\"fail\",\"message\":\"invalid query\"}");
            return;
        }
        InetAddress caller = exchange.getRemoteAddress().getAddress();
        String query = Json.string(caller.getHostAddress());
        for (Range range : ranges) {
            if (!range.contains(caller.getAddress())) continue;
            String[] r = range.row;
            send(exchange, 200, "{\"status\":\"success\",\"country\":" + Json.string(r[1])
                    + ",\"countryCode\":" + Json.string(r[2]) + ",\"regionName\":" + Json.string(r[3])
                    + ",\"city\":" + Json.string(r[4]) + ",\"lat\":" + r[5] + ",\"lon\":" + r[6]
                    + ",\"timezone\":" + Json.string(r[7]) + ",\"query\":" + query + "}");
            return;
        }
        String message = caller.isSiteLocalAddress() ? "private range"
                : caller.isLoopbackAddress() || caller.isLinkLocalAddress() ? "reserved range"
                : "no location for this address";
        send(exchange, 200, "{\"status\":\"fail\",\"message\":\"" + message + "\",\"query\":" + query + "}");
    }
}
