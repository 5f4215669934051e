// Replacement HTTP server for the Baidu web APIs the app calls over plain HTTP (place suggestion/search, panorama-id lookup, static panorama image) and the home globe's map tiles, computed from stubdata/places.json; run as the JVM's HTTP proxy.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import fi.iki.elonen.NanoHTTPD;

/**
 * Answers absolute-URI proxy requests (and plain ones, by their Host header):
 * api.map.baidu.com /place/v2/suggestion, /place/v2/search, /place_abroad/v1/suggestion,
 * /place_abroad/v1/search, /panorama/v2; sv.map.baidu.com /?qt=qsdata; map-tiles.example
 * /{z}/{x}/{y}.png; asked directly at 127.0.0.1 or localhost, the same paths. Anything else is 404. Coordinates given out are BD-09, except the tiles'
 * Web-Mercator grid, which holds the data's own GCJ-02 points.
 */
public class PlaceWebServer extends NanoHTTPD {
    private static final Pattern TILE = Pattern.compile("/(\\d{1,2})/(\\d+)/(\\d+)\\.png");

    public PlaceWebServer() {
        super("127.0.0.1", 0);
    }

    /** Starts a server on a free port of 127.0.0.1 and makes it the JVM's HTTP proxy. */
    public static PlaceWebServer startAsProxy() throws IOException {
        PlaceWebServer server = new PlaceWebServer();
        server.start(SOCKET_READ_TIMEOUT, true);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getListeningPort()));
        return server;
    }

    /** Stops the server and, if it is still the JVM's HTTP proxy, clears the proxy properties. */
    @Override
    public void stop() {
        String port = String.valueOf(getListeningPort());
        super.stop();
        if ("127.0.0.1".equals(System.getProperty("http.proxyHost")) && port.equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();
        String host = session.getHeaders().get("host");
        int scheme = path.indexOf("://");
        if (scheme > 0) {
            int slash = path.indexOf('/', scheme + 3);
            host = slash < 0 ? path.substring(scheme + 3) : path.substring(scheme + 3, slash);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        // Asked directly (host 127.0.0.1 or localhost), the path alone picks the API.
        boolean direct = "127.0.0.1".equals(host) || "localhost".equals(host);
        Map<String, List<String>> params = session.getParameters();
        if (session.getMethod() == Method.GET || session.getMethod() == Method.HEAD) {
            // None of these paths reads or checks an ak key, whereas Baidu's web service answers a
            // request that lacks a valid ak with an error status instead of results.
            if (direct || "api.map.baidu.com".equals(host)) {
                switch (path) {
                    case "/place/v2/suggestion":
                        return suggestion(params, false);
                    case "/place_abroad/v1/suggestion":
                        return suggestion(params, true);
                    case "/place/v2/search":
                        return search(params, false);
                    case "/place_abroad/v1/search":
                        return search(params, true);
                    case "/panorama/v2":
                        return panoramaImage(params);
                    default:
                        break;
                }
            }
            if ((direct || "sv.map.baidu.com".equals(host)) && (path.isEmpty() || "/".equals(path))
                    && "qsdata".equals(param(params, "qt"))) {
                return panoramaId(params);
            }
            Matcher m = TILE.matcher(path);
            if ((direct || "map-tiles.example".equals(host)) && m.matches()) {
                return tile(m, "street".equals(param(params, "layer")));
            }
        }
        return notFound();
    }

    /** Place suggestion: {status, message, result: [{name, location: {lat, lng}, address, province, city, district}]}. */
    private Response suggestion(Map<String, List<String>> params, boolean world) {
        String query = param(params, "query");
        if (query == null || query.trim().isEmpty()) return json(invalid());
        List<Places.Place> hits = Places.search(query, param(params, "region"), "true".equals(param(params, "city_limit")), world);
        int size = Math.max(1, intParam(params, "page_size", 10));
        JsonArray result = new JsonArray();
        for (int i = 0; i < hits.size() && i < size; i++) result.add(item(hits.get(i), "district"));
        JsonObject body = ok();
        body.add("result", result);
        return json(body);
    }

    /** Place search: {status, message, total, results: [{name, location: {lat, lng}, address, province, city, area}]}, paged by page_num/page_size. */
    private Response search(Map<String, List<String>> params, boolean world) {
        String query = param(params, "query");
        if (query == null || query.trim().isEmpty()) return json(invalid());
        List<Places.Place> hits = Places.search(query, param(params, "region"), "true".equals(param(params, "city_limit")), world);
        int size = Math.min(20, Math.max(1, intParam(params, "page_size", 10)));
        int from = Math.max(0, intParam(params, "page_num", 0)) * size;
        JsonArray results = new JsonArray();
        for (int i = from; i < hits.size() && i < from + size; i++) results.add(item(hits.get(i), "area"));
        JsonObject body = ok();
        body.addProperty("total", hits.size());
        body.add("results", results);
        return json(body);
    }

    /** Panorama-id lookup by Baidu Mercator x/y: {result: {error}, content: [{ID, X, Y, Name}]} (content empty when none is near). */
    private Response panoramaId(Map<String, List<String>> params) {
        JsonObject body = new JsonObject();
        JsonObject result = new JsonObject();
        JsonArray content = new JsonArray();
        try {
            double[] bd = Geo.mercatorToBd(Double.parseDouble(param(params, "x")), Double.parseDouble(param(params, "y")));
            Places.Place p = Places.nearestPano(bd[0], bd[1]);
            if (p != null) {
                double[] pbd = p.bd09();
                double[] mc = Geo.bdToMercator(pbd[0], pbd[1]);
                JsonObject pano = new JsonObject();
                pano.addProperty("ID", p.panoId);
                pano.addProperty("X", Math.round(mc[0]));
                pano.addProperty("Y", Math.round(mc[1]));
                pano.addProperty("Name", p.name);
                content.add(pano);
            }
            result.addProperty("error", 0);
        } catch (RuntimeException badXy) {
            result.addProperty("error", 1);
        }
        body.add("result", result);
        body.add("content", content);
        return json(body);
    }

    /**
     * Static panorama image: a PNG of width x height (sky over ground, coloured by the panorama
     * id) for panoid, or for the panorama nearest to location=lng,lat (coordtype bd09ll by
     * default, gcj02, wgs84ll); 404 with {status, message} when there is none.
     */
    private Response panoramaImage(Map<String, List<String>> params) {
        Places.Place p = Places.pano(param(params, "panoid"));
        String location = param(params, "location");
        if (p == null && location != null) {
            try {
                String[] lngLat = location.split(",");
                double lat = Double.parseDouble(lngLat[1].trim()), lng = Double.parseDouble(lngLat[0].trim());
                String type = param(params, "coordtype");
                double[] gcj = type != null && type.startsWith("wgs84") ? Geo.wgsToGcj(lat, lng) : new double[]{lat, lng};
                double[] bd = type != null && (type.startsWith("wgs84") || type.startsWith("gcj02")) ? Geo.gcjToBd(gcj[0], gcj[1]) : gcj;
                p = Places.nearestPano(bd[0], bd[1]);
            } catch (RuntimeException badLocation) {
                p = null;
            }
        }
        if (p == null) {
            JsonObject body = new JsonObject();
            body.addProperty("status", 404);
            body.addProperty("message", "no panorama at this id or location");
            Response r = json(body);
            r.setStatus(Response.Status.NOT_FOUND);
            return r;
        }
        int w = Math.min(1024, Math.max(10, intParam(params, "width", 400)));
        int h = Math.min(512, Math.max(10, intParam(params, "height", 300)));
        // Baidu's static panorama API returns a photograph of the spot, turned by heading, pitch
        // and fov. This stub ignores those parameters. It paints the top half in a sky colour and
        // the bottom half in a ground colour, both taken from the hash of the panorama id, so a
        // given id and size always give the same picture.
        int hash = p.panoId.hashCode();
        int sky = 0x6080c0 | (hash & 0x1f3f3f), ground = 0x506040 | ((hash >>> 8) & 0x1f1f1f);
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) pixels[i] = i / w < h / 2 ? sky : ground;
        return png(w, h, pixels);
    }

    /** A 256x256 Web-Mercator tile: plain ground with a dot for each place on it (panoramas in blue on the street layer). */
    private Response tile(Matcher m, boolean streetLayer) {
        int z = Integer.parseInt(m.group(1));
        long x = Long.parseLong(m.group(2)), y = Long.parseLong(m.group(3)), max = 1L << z;
        if (z > 22 || x >= max || y >= max) return notFound();
        int[] pixels = new int[256 * 256];
        java.util.Arrays.fill(pixels, streetLayer ? 0xe6ebf0 : 0xf1efe9);
        double n = 256.0 * max;
        for (Places.Place p : Places.all()) {
            boolean pano = streetLayer && p.panoId != null && !p.panoId.isEmpty();
            double s = Math.sin(Math.toRadians(p.latitude));
            long px = (long) Math.floor((p.longitude + 180) / 360 * n) - x * 256;
            long py = (long) Math.floor((0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * n) - y * 256;
            int r = pano ? 5 : 3;
            for (long j = py - r; j <= py + r; j++) {
                for (long i = px - r; i <= px + r; i++) {
                    if (i >= 0 && i < 256 && j >= 0 && j < 256) pixels[(int) (j * 256 + i)] = pano ? 0x286ee6 : 0xdc3c32;
                }
            }
        }
        return png(256, 256, pixels);
    }

    private static JsonObject item(Places.Place p, String districtKey) {
        double[] bd = p.bd09();
        JsonObject location = new JsonObject();
        location.addProperty("lat", Math.round(bd[0] * 1e6) / 1e6);
        location.addProperty("lng", Math.round(bd[1] * 1e6) / 1e6);
        JsonObject o = new JsonObject();
        o.addProperty("name", p.name);
        o.add("location", location);
        o.addProperty("address", p.address);
        o.addProperty("province", p.province);
        o.addProperty("city", p.city);
        o.addProperty(districtKey, p.district);
        return o;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "ok");
        return o;
    }

    private static JsonObject invalid() {
        JsonObject o = new JsonObject();
        o.addProperty("status", 2);
        o.addProperty("message", "Parameter Invalid");
        return o;
    }

    private static String param(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static int intParam(Map<String, List<String>> params, String name, int fallback) {
        try {
            return Integer.parseInt(param(params, name).trim());
        } catch (RuntimeException absentOrBad) {
            return fallback;
        }
    }

    private static Response json(JsonObject body) {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8",
                new ByteArrayInputStream(bytes), bytes.length);
    }

    private static Response notFound() {
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
    }

    /** Encodes 0xRRGGBB pixels as an 8-bit RGB PNG. */
    private static Response png(int w, int h, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + 3 * w];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int c = rgb[y * w + x];
                        row[1 + 3 * x] = (byte) (c >> 16);
                        row[2 + 3 * x] = (byte) (c >> 8);
                        row[3 + 3 * x] = (byte) c;
                    }
                    deflate.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(header);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(data, "IHDR", header.toByteArray());
            chunk(data, "IDAT", raw.toByteArray());
            chunk(data, "IEND", new byte[0]);
            byte[] bytes = out.toByteArray();
            return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(bytes), bytes.length);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
