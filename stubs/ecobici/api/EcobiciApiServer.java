package ecobici.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Small working replacement for the Ecobici API server (not available here). Each answer is
 * computed from a JSON data file of stations {id,name,latitude,longitude,type,status,bikes,slots},
 * read on each request:
 *   GET /stations?electric=true|false  the ELECTRIC_BIKE stations, or the others
 *   GET /stations/{id}                 {"bikes":n,"parking":m} of that station; 404 when unknown
 * Usage: EcobiciApiServer [port, 8080] [data file, stubs/stations.json]
 */
public class EcobiciApiServer {

    public static HttpServer start(int port, String dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/stations", exchange -> {
            JsonArray stations, list = new JsonArray();
            try (Reader reader = Files.newBufferedReader(Paths.get(dataFile))) {
                stations = JsonParser.parseReader(reader).getAsJsonArray();
            }
            String path = exchange.getRequestURI().getPath();
            boolean electric = "electric=true".equals(exchange.getRequestURI().getQuery());
            JsonElement answer = path.equals("/stations") ? list : null;
            for (JsonElement element : stations) {
                JsonObject station = element.getAsJsonObject();
                if (answer == list && electric == station.get("type").getAsString().equals("ELECTRIC_BIKE")) {
                    list.add(station);
                } else if (path.equals("/stations/" + station.get("id").getAsString())) {
                    JsonObject counts = new JsonObject();
                    counts.add("bikes", station.get("bikes"));
                    counts.add("parking", station.get("slots"));
                    answer = counts;
                }
            }
            byte[] body = String.valueOf(answer).getBytes("UTF-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/stations.json");
    }
}
