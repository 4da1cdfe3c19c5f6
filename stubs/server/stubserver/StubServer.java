package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the servers the app talks to that can't be had here, on one HTTP port on localhost:
 * the statistics collector (stat.upload.example), the time service (api.example), the page whose
 * Date header is the fallback time, and the IP-location service (ip-api.com). It keeps and prints
 * each statistics row it receives, and answers a location from a table of addresses it is given,
 * read afresh for each request; lines are "address lat lon countryCode country name".
 * Run alone: java stubs/server/stubserver/StubServer.java [port] [table]
 */
public class StubServer {
    private final HttpServer mServer;
    private final Path mLocations;
    private final List<String[]> mRows = new CopyOnWriteArrayList<>();

    private StubServer(int port, Path locations) throws IOException {
        mLocations = locations;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/stat_service/api/v2/uploadStat", exchange -> {
            String body = read(exchange);
            for (String row : jsonString(body, "vlog").split("\n")) {
                keep(exchange.getRequestHeaders().getFirst("log_id"), row);
            }
            answer(exchange, "");
        });
        mServer.createContext("/stat_service/api/v2/upload41Stat", exchange -> {
            keep(exchange.getRequestHeaders().getFirst("log_id"), read(exchange));
            answer(exchange, "");
        });
        mServer.createContext("/service/common", exchange -> {
            read(exchange);
            answer(exchange, "{\"result\":{\"status\":1},\"timemillis\":\"" + System.currentTimeMillis() + "\"}");
        });
        mServer.createContext("/json/", exchange -> {
            read(exchange);
            answer(exchange, locate(exchange.getRemoteAddress().getAddress().getHostAddress()));
        });
        // Any other path is the page whose Date header, which every answer carries, gives the time.
        mServer.createContext("/", exchange -> answer(exchange, ""));
        mServer.start();
    }

    public static StubServer start(int port, Path locations) throws IOException {
        return new StubServer(port, locations);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path locations = Paths.get(args.length > 1 ? args[1] : "stubs/server/locations.txt");
        StubServer server = start(port, locations);
        System.out.println("stub server on http://127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * The rows received so far for a protocol id, oldest first.
     */
    public List<String> rows(int protocolId) {
        List<String> rows = new ArrayList<>();
        for (String[] row : mRows) {
            if (String.valueOf(protocolId).equals(row[0])) {
                rows.add(row[1]);
            }
        }
        return rows;
    }

    private void keep(String protocolId, String row) {
        mRows.add(new String[]{protocolId, row});
        System.out.println("[stat " + protocolId + "] " + row);
    }

    private String locate(String address) throws IOException {
        if (Files.exists(mLocations)) {
            for (String line : Files.readAllLines(mLocations, StandardCharsets.UTF_8)) {
                String[] parts = line.trim().split("\\s+", 5);
                if (parts.length == 5 && parts[0].equals(address)) {
                    return "{\"status\":\"success\",\"lat\":" + parts[1] + ",\"lon\":" + parts[2]
                            + ",\"countryCode\":\"" + parts[3] + "\",\"country\":\"" + parts[4] + "\",\"query\":\"" + address + "\"}";
                }
            }
        }
        return "{\"status\":\"fail\",\"message\":\"unknown address\",\"query\":\"" + address + "\"}";
    }

    private static String read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The value of a string field of a JSON object, with its escapes undone.
     */
    private static String jsonString(String json, String field) {
        int start = json.indexOf("\"" + field + "\"");
        start = json.indexOf('"', json.indexOf(':', start) + 1) + 1;
        StringBuilder value = new StringBuilder();
        for (int i = start; json.charAt(i) != '"'; i++) {
            char c = json.charAt(i);
            if (c == '\\') {
                char escaped = json.charAt(++i);
                switch (escaped) {
                    case 'n': value.append('\n'); break;
                    case 't': value.append('\t'); break;
                    case 'r': value.append('\r'); break;
                    case 'b': value.append('\b'); break;
                    case 'f': value.append('\f'); break;
                    case 'u': value.append((char) Integer.parseInt(json.substring(i + 1, i + 5), 16)); i += 4; break;
                    default: value.append(escaped);
                }
            } else {
                value.append(c);
            }
        }
        return value.toString();
    }
}
