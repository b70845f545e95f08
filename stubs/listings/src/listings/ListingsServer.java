// Stand-in for the listings API, which cannot be had here. It serves the JSON and images the
// app's Retrofit interfaces (APIService, APIServiceDynamic) and image URLs expect, from the
// data in stubs/listings/data.json, on 127.0.0.1:443 (HTTPS) and 127.0.0.1:80 (HTTP).
// Requests are routed by Host: api.listings.example is the fixed host, api.<site> an area.
package listings;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("unchecked")
public final class ListingsServer {
    private static final String FIXED = "api.listings.example";
    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    private static final AtomicInteger VISITORS = new AtomicInteger(100);
    private static final AtomicInteger VISITS = new AtomicInteger(5000);
    private static final List<ServerSocket> SOCKETS = new ArrayList<>();
    private static boolean started;
    private static Map<String, Object> about;
    private static List<Map<String, Object>> areas;

    private ListingsServer() {
    }

    /** Loads the data and starts HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80; a second call does nothing. */
    public static synchronized void start() {
        if (started) return;
        try {
            String data = new String(Files.readAllBytes(Paths.get(System.getProperty("listings.data", "stubs/listings/data.json"))), StandardCharsets.UTF_8);
            Map<String, Object> root = (Map<String, Object>) JSON.fromJson(data);
            about = (Map<String, Object>) root.get("about");
            areas = (List<Map<String, Object>>) root.get("areas");

            KeyStore ks = KeyStore.getInstance("PKCS12");
            char[] pw = "listings".toCharArray();
            try (InputStream in = new FileInputStream(System.getProperty("listings.keystore", "target/listings/keystore.p12"))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "listings-server");
                t.setDaemon(true);
                return t;
            });
            // A small listener of our own rather than the JDK's HttpServer/HttpsServer: those answer 400
            // by themselves to a request line like "GET //Company/...".
            InetAddress lo = InetAddress.getByName("127.0.0.1");
            listen(ssl.getServerSocketFactory().createServerSocket(443, 50, lo), pool);
            listen(new ServerSocket(80, 50, lo), pool);
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("listings stand-in failed to start", e);
        }
    }

    /** Closes both listeners, so that the API is unreachable until the next start(). */
    public static synchronized void stop() throws IOException {
        for (ServerSocket server : SOCKETS) server.close();
        SOCKETS.clear();
        started = false;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("listings stand-in listening on 127.0.0.1:443 and 127.0.0.1:80");
        Thread.currentThread().join();
    }

    /** Every request so far, as "METHOD host path?query" (host without port, slashes collapsed). */
    public static List<String> requests() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private record Reply(int code, String type, byte[] body) {
    }

    /** Handles one request for either listener. */
    private static Reply respond(String method, String host, String rawPath, String rawQuery) {
        try {
            host = String.valueOf(host).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = rawPath.replaceAll("/+", "/");
            method = method.toUpperCase(Locale.ROOT);
            LOG.add(method + " " + host + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
            List<String> segs = new ArrayList<>();
            for (String s : path.split("/")) if (!s.isEmpty()) segs.add(decode(s));
            Object result = route(method, host, segs, parseQuery(rawQuery));
            if (result == null) return new Reply(404, "application/json; charset=utf-8", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            if (result instanceof byte[]) return new Reply(200, "image/png", (byte[]) result);
            return new Reply(200, "application/json; charset=utf-8", JSON.toJson(integral(result)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void listen(ServerSocket server, ExecutorService pool) {
        SOCKETS.add(server);
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    pool.execute(() -> serve(socket));
                } catch (IOException e) {
                    if (server.isClosed()) return;
                    e.printStackTrace();
                }
            }
        }, "listings-accept-" + server.getLocalPort());
        accept.setDaemon(true);
        accept.start();
    }

    /** One HTTP/1.1 request per connection (TLS already set up by the socket for 443), answered with "Connection: close". */
    private static void serve(Socket socket) {
        try (socket) {
            socket.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] line = readLine(in).split(" ");
            String host = null;
            long length = 0;
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int i = h.indexOf(':');
                String name = i < 0 ? h : h.substring(0, i).trim(), value = i < 0 ? "" : h.substring(i + 1).trim();
                if (name.equalsIgnoreCase("Host")) host = value;
                if (name.equalsIgnoreCase("Content-Length")) length = Long.parseLong(value);
            }
            in.skipNBytes(length);
            Reply r;
            if (line.length != 3 || !line[1].startsWith("/")) r = new Reply(400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
            else {
                int q = line[1].indexOf('?');
                r = respond(line[0], host, q < 0 ? line[1] : line[1].substring(0, q), q < 0 ? null : line[1].substring(q + 1));
            }
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 " + r.code + (r.code == 200 ? " OK" : r.code == 404 ? " Not Found" : " Error") + "\r\nContent-Type: " + r.type
                    + "\r\nContent-Length: " + r.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(r.body);
            out.flush();
        } catch (Exception e) {
            // the client went away or sent garbage; nothing to answer
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) throw new IOException("connection closed");
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new HashMap<>();
        if (q != null) for (String p : q.split("&")) {
            int i = p.indexOf('=');
            if (i < 0) m.put(URLDecoder.decode(p, StandardCharsets.UTF_8), "");
            else m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Moshi reads every number as a Double; write the integral ones back as integers. */
    private static Object integral(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o) && !((Double) o).isInfinite()) return ((Double) o).longValue();
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((Map<String, Object>) o).forEach((k, v) -> m.put(k, integral(v)));
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object v : (List<Object>) o) l.add(integral(v));
            return l;
        }
        return o;
    }

    // ---------------------------------------------------------------- routing

    private static Object route(String method, String host, List<String> s, Map<String, String> q) {
        Map<String, Object> area = null;
        if (!host.equals(FIXED)) {
            for (Map<String, Object> a : areas) if (host.equals("api." + a.get("site"))) area = a;
            if (area == null) return null;
        }
        int n = s.size();
        boolean get = method.equals("GET"), post = method.equals("POST");
        String s0 = n > 0 ? s.get(0).toLowerCase(Locale.ROOT) : "";
        String s1 = n > 1 ? s.get(1).toLowerCase(Locale.ROOT) : "";
        String s2 = n > 2 ? s.get(2).toLowerCase(Locale.ROOT) : "";

        // images, on the fixed host and every area host
        if (get && s0.equals("company") && n == 4 && s2.equals("logo")) {
            Map<String, Object> c = company(s.get(1));
            int h = size(s.get(3));
            return c != null && Boolean.TRUE.equals(c.get("logo")) && h > 0 ? png(h, h) : null;
        }
        if (get && s0.equals("company") && n == 5 && s2.equals("sparkimage")) {
            Map<String, Object> c = company(s.get(1));
            int w = size(s.get(4));
            return c != null && Boolean.TRUE.equals(c.get("sparkImage")) && w > 0 ? png(w, Math.max(1, w / 2)) : null;
        }
        if (get && s0.equals("home") && s1.equals("ad") && n == 4) {
            int w = size(s.get(3));
            for (Map<String, Object> a : areas) {
                Map<String, Object> ad = (Map<String, Object>) a.get("ad");
                if (ad != null && s.get(2).equals(String.valueOf(num(ad.get("id")))) && w > 0) return png(w, Math.max(1, w / 4));
            }
            return null;
        }

        if (get && n == 1 && s0.equals("location")) { // the app asks the fixed host; area hosts answer too
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : areas) out.add(map("name", a.get("name"), "site", a.get("site")));
            return out;
        }
        if (area == null) { // the fixed host
            if (post && s0.equals("visitor") && s1.equals("android") && n == 2)
                return map("visitorID", VISITORS.incrementAndGet(), "visitID", VISITS.incrementAndGet());
            if (post && s0.equals("visitor") && s1.equals("android") && n == 3) {
                Integer visitor = toInt(s.get(2));
                return visitor == null ? null : map("visitorID", visitor, "visitID", VISITS.incrementAndGet());
            }
            if (get && s0.equals("company") && (n == 2 || n == 4)) return companyRequest(s);
            return null;
        }

        if (get && s0.equals("company")) {
            if (n == 3 && s1.equals("autocomplete")) return autocomplete(area, s.get(2));
            if (s1.equals("search") && (n == 3 || n == 5)) {
                Double lat = n == 5 ? toDouble(s.get(3)) : null, lon = n == 5 ? toDouble(s.get(4)) : null;
                if (n == 5 && (lat == null || lon == null)) return null;
                Integer type = toInt(q.getOrDefault("searchType", "0"));
                return search(area, s.get(2), type == null ? 0 : type, lat, lon);
            }
            if (n == 2 && s1.equals("favorites")) {
                List<Map<String, Object>> found = new ArrayList<>();
                for (String id : q.getOrDefault("ids", "").split(",")) {
                    Map<String, Object> c = company(id.trim());
                    if (c != null) found.add(c);
                }
                return results(found, null, null);
            }
            if (n == 2 || n == 4) return companyRequest(s);
        }
        if (post && (n == 2 && s0.equals("actionlog") || n == 4 && s0.equals("company") && s2.equals("actionlog")))
            return new LinkedHashMap<>();
        if (get && s0.equals("category") && n <= 2) {
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> cats = (List<Map<String, Object>>) area.get("categories");
            if (n == 1) {
                for (Map<String, Object> c : cats) out.add(map("contentName", c.get("name"), "type", 0));
                return out;
            }
            Map<String, Object> cat = findCategory(cats, s.get(1));
            if (cat != null) {
                for (Map<String, Object> c : ListingsServer.<Map<String, Object>>list(cat.get("children"))) out.add(map("contentName", c.get("name"), "type", 0));
                for (Object h : list(cat.get("headings"))) out.add(map("contentName", h, "type", 1));
            }
            return out;
        }
        if (get && s0.equals("home") && n == 1) return map("icons", area.get("icons"));
        if (get && s0.equals("home") && n == 2 && s1.equals("ad")) return area.get("ad");
        if (get && s0.equals("people") && n == 2) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : (List<Map<String, Object>>) area.get("people"))
                if (contains(p.get("name"), s.get(1)))
                    out.add(map("name", p.get("name"), "phone", p.get("phone"), "address", p.get("address"), "city", p.get("city"), "zip", p.get("zip")));
            return out;
        }
        return null;
    }

    /** company/{id} or company/{id}/{lat}/{lon}. */
    private static Object companyRequest(List<String> s) {
        Map<String, Object> c = company(s.get(1));
        if (c == null) return null;
        if (s.size() == 2) return companyJson(c, null, null);
        Double lat = toDouble(s.get(2)), lon = toDouble(s.get(3));
        return lat == null || lon == null ? null : companyJson(c, lat, lon);
    }

    // ---------------------------------------------------------------- data

    private static Map<String, Object> company(String id) {
        Integer i = toInt(id);
        if (i == null) return null;
        if (num(about.get("id")) == i) return about;
        for (Map<String, Object> a : areas)
            for (Map<String, Object> c : (List<Map<String, Object>>) a.get("companies")) if (num(c.get("id")) == i) return c;
        return null;
    }

    private static Map<String, Object> companyJson(Map<String, Object> c, Double lat, Double lon) {
        List<Object> addresses = new ArrayList<>();
        for (Map<String, Object> a : ListingsServer.<Map<String, Object>>list(c.get("addresses"))) {
            Double distance = null;
            if (lat != null && a.get("latitude") != null && a.get("longitude") != null)
                distance = Math.round(km(lat, lon, ((Number) a.get("latitude")).doubleValue(), ((Number) a.get("longitude")).doubleValue()) * 10) / 10.0;
            addresses.add(map("streetAddress", a.get("streetAddress"), "city", a.get("city"), "state", a.get("state"), "phone", a.get("phone"),
                    "latitude", a.get("latitude"), "longitude", a.get("longitude"), "distance", distance));
        }
        String hours = null, current = null;
        Map<String, Object> week = (Map<String, Object>) c.get("openingHours");
        if (week != null) {
            List<String> lines = new ArrayList<>();
            for (String d : DAYS) lines.add(d + " " + (week.get(d) == null ? "Closed" : week.get(d)));
            hours = String.join("\n", lines);
            current = lines.get(LocalDate.now().getDayOfWeek().getValue() - 1);
        }
        return map("id", c.get("id"), "name", c.get("name"), "addresses", addresses, "website", c.get("website"), "email", c.get("email"),
                "logo", c.get("logo"), "sparkImage", c.get("sparkImage"), "priority", c.get("priority") == null ? 0 : c.get("priority"),
                "externalResources", list(c.get("externalResources")), "displayHours", c.get("displayHours"), "hours", hours,
                "currentHours", current, "description", c.get("description"), "headings", list(c.get("headings")));
    }

    private static Map<String, Object> results(List<Map<String, Object>> companies, Double lat, Double lon) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : companies)
            out.add(map("company", companyJson(c, lat, lon), "featuredSortOrder", c.get("featuredSortOrder") == null ? 0 : c.get("featuredSortOrder")));
        return map("additionalResults", false, "results", out);
    }

    private static Object search(Map<String, Object> area, String term, int type, Double lat, Double lon) {
        String t = term.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        List<Map<String, Object>> cats = (List<Map<String, Object>>) area.get("categories");
        if (!t.isEmpty()) for (Map<String, Object> c : (List<Map<String, Object>>) area.get("companies")) {
            String name = lc(c.get("name"));
            List<Object> heads = list(c.get("headings"));
            boolean hit = false;
            switch (type) {
                case 1: // TIGHT: a heading, a category directly holding a heading, or the name equals the term
                    hit = name.equals(t);
                    for (Object h : heads) {
                        List<String> path = categoryPath(cats, String.valueOf(h), new ArrayList<>());
                        hit |= lc(h).equals(t) || path != null && lc(path.get(path.size() - 1)).equals(t);
                    }
                    break;
                case 2: // FUZZY: any word in the name, a heading or the description
                    for (String w : t.split("\\s+")) {
                        if (w.isEmpty()) continue;
                        hit |= name.contains(w) || lc(c.get("description")).contains(w);
                        for (Object h : heads) hit |= lc(h).contains(w);
                    }
                    break;
                case 3: // COMPANY_ONLY
                    hit = name.contains(t);
                    break;
                default: // STANDARD: the name, a heading or a category above one of its headings
                    hit = name.contains(t);
                    for (Object h : heads) {
                        hit |= lc(h).contains(t);
                        List<String> path = categoryPath(cats, String.valueOf(h), new ArrayList<>());
                        if (path != null) for (String p : path) hit |= lc(p).contains(t);
                    }
            }
            if (hit) found.add(c);
        }
        found.sort(Comparator.comparingDouble(c -> c.get("featuredSortOrder") == null ? 0 : ((Number) c.get("featuredSortOrder")).doubleValue()));
        return results(found, lat, lon);
    }

    private static Object autocomplete(Map<String, Object> area, String term) {
        String t = term.trim().toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        if (t.isEmpty()) return out;
        Set<String> names = new LinkedHashSet<>();
        collectNames((List<Map<String, Object>>) area.get("categories"), names);
        for (String name : names) if (lc(name).contains(t)) out.add(map("id", 0, "matchName", name, "matchType", 0));
        Map<String, List<Map<String, Object>>> byName = new LinkedHashMap<>();
        for (Map<String, Object> c : (List<Map<String, Object>>) area.get("companies"))
            if (lc(c.get("name")).contains(t)) byName.computeIfAbsent(String.valueOf(c.get("name")), k -> new ArrayList<>()).add(c);
        byName.forEach((name, cs) -> out.add(cs.size() == 1 ? map("id", cs.get(0).get("id"), "matchName", name, "matchType", 1)
                : map("id", 0, "matchName", name, "matchType", 2)));
        return out;
    }

    private static void collectNames(List<Map<String, Object>> cats, Set<String> names) {
        for (Map<String, Object> c : cats) {
            names.add(String.valueOf(c.get("name")));
            for (Object h : list(c.get("headings"))) names.add(String.valueOf(h));
            collectNames(list(c.get("children")), names);
        }
    }

    private static Map<String, Object> findCategory(List<Map<String, Object>> cats, String name) {
        for (Map<String, Object> c : cats) {
            if (lc(c.get("name")).equals(name.toLowerCase(Locale.ROOT))) return c;
            Map<String, Object> sub = findCategory(list(c.get("children")), name);
            if (sub != null) return sub;
        }
        return null;
    }

    /** The category names from the top down to the one holding the heading, or null. */
    private static List<String> categoryPath(List<Map<String, Object>> cats, String heading, List<String> above) {
        for (Map<String, Object> c : cats) {
            List<String> path = new ArrayList<>(above);
            path.add(String.valueOf(c.get("name")));
            for (Object h : list(c.get("headings"))) if (lc(h).equals(heading.toLowerCase(Locale.ROOT))) return path;
            List<String> sub = categoryPath(list(c.get("children")), heading, path);
            if (sub != null) return sub;
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static byte[] png(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, 0xEEF2F7); // a single light colour
        img.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Image size from the path: positive, capped so a bad request cannot exhaust memory. */
    private static int size(String s) {
        Integer i = toInt(s);
        return i == null || i <= 0 ? 0 : Math.min(i, 2048);
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static <T> List<T> list(Object o) {
        return o == null ? new ArrayList<>() : (List<T>) o;
    }

    private static boolean contains(Object hay, String needle) {
        return lc(hay).contains(needle.trim().toLowerCase(Locale.ROOT));
    }

    private static String lc(Object o) {
        return o == null ? "" : o.toString().toLowerCase(Locale.ROOT);
    }

    private static long num(Object o) {
        return o == null ? Long.MIN_VALUE : ((Number) o).longValue();
    }

    private static Integer toInt(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double toDouble(String s) {
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
