// Stand-in for the weather service that Function asks (the real one can't be reached here).
// It answers GET <path>?lat=..&lon=..&units=metric in the service's JSON form from the places in
// places.csv, choosing the place nearest to the asked coordinates; the time is now, and sunrise
// and sunset are the latest sunrise and the sunset after it, all in Unix seconds. JDK only.
// Run: java stubs/weather/WeatherServer.java [port, default 8080] [places file]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every path and HTTP method is handled the same way, and units and every query parameter but lat
 * and lon are ignored, so each reading is the fixed row of the nearest place in the places file,
 * whatever the request asks.
 */
public class WeatherServer {

    static List<String[]> places = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = args.length > 1 ? Path.of(args[1]) : Path.of(WeatherServer.class.getProtectionDomain()
                .getCodeSource().getLocation().toURI()).resolveSibling("places.csv");
        for (String line : Files.readAllLines(file)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                places.add(line.split(","));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", WeatherServer::answer);
        server.start();
        System.out.println("Weather stand-in on http://127.0.0.1:" + port + "/weather with " + places.size() + " places");
    }

    static void answer(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int status;
        String body;
        try {
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            // With an empty places file nearest gives null and reading then throws, so even valid
            // coordinates get the 400 latitude error.
            body = reading(nearest(lat, lon));
            status = 200;
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"cod\":\"400\",\"message\":\"wrong latitude or longitude\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String[] nearest(double lat, double lon) {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String[] place : places) {
            double dLat = Math.toRadians(Double.parseDouble(place[2]) - lat);
            double dLon = Math.toRadians(Double.parseDouble(place[3]) - lon);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(Double.parseDouble(place[2]))) * Math.pow(Math.sin(dLon / 2), 2);
            if (a < bestDistance) {
                bestDistance = a;
                best = place;
            }
        }
        return best;
    }

    static String reading(String[] p) {
        long now = System.currentTimeMillis() / 1000;
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        // The latest sunrise, and the sunset that follows it.
        long sunrise = today.atTime(LocalTime.parse(p[13])).toEpochSecond(ZoneOffset.UTC);
        if (sunrise > now) {
            sunrise -= 86400;
        }
        long sunset = sunrise - sunrise % 86400 + LocalTime.parse(p[14]).toSecondOfDay();
        if (sunset < sunrise) {
            sunset += 86400;
        }
        return String.format(Locale.US, "{\"coord\":{\"lon\":%s,\"lat\":%s},"
                        + "\"weather\":[{\"id\":%s,\"main\":\"%s\",\"description\":\"%s\"}],"
                        + "\"main\":{\"temp\":%s,\"temp_min\":%s,\"temp_max\":%s,\"humidity\":%s,\"pressure\":%s},"
                        + "\"wind\":{\"speed\":%s},\"dt\":%d,"
                        + "\"sys\":{\"country\":\"%s\",\"sunrise\":%d,\"sunset\":%d},\"name\":\"%s\",\"cod\":200}",
                p[3], p[2], p[4], p[5], p[6], p[7], p[8], p[9], p[10], p[11], p[12],
                now, p[1], sunrise, sunset, p[0]);
    }
}
