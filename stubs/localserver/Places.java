// Replacement for the Baidu web APIs' data (shared with the Baidu and AMap SDK stand-ins): the places of stubdata/places.json (GCJ-02), keyword search and the nearest-panorama lookup.
package localserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Answers place searches and panorama lookups from a fixed list read once, on first use, from
 * stubdata/places.json, rather than from Baidu's online services, which answer from their live
 * databases. search and nearestPano both scan the whole list; nearestPano converts each place from
 * GCJ-02 to BD-09 before measuring and keeps the closest panorama within 200 metres.
 */
public final class Places {
    /** How far from the asked point a panorama may lie and still answer, in metres. */
    public static final double PANO_RADIUS_M = 200;

    public static final class Place {
        public String name, address, province, city, district, citycode, adcode, typeDes, tel, panoId;
        public double latitude, longitude;
        public boolean world;

        /** This place in BD-09: {lat, lng}. */
        public double[] bd09() {
            return Geo.gcjToBd(latitude, longitude);
        }
    }

    private static List<Place> places;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            try (InputStream in = Places.class.getResourceAsStream("/stubdata/places.json")) {
                if (in == null) throw new IllegalStateException("stubdata/places.json is not on the class path");
                Place[] read = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Place[].class);
                places = Collections.unmodifiableList(Arrays.asList(read));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return places;
    }

    /**
     * Places inside (world false) or outside (world true) China whose name or address holds the
     * keyword. A region (city, province, district or code; "全国"/"全球" mean none) ranks its places
     * first, and with cityLimit keeps only them.
     */
    public static List<Place> search(String keyword, String region, boolean cityLimit, boolean world) {
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        boolean anyRegion = region == null || region.trim().isEmpty() || "全国".equals(region) || "全球".equals(region);
        List<Place> inRegion = new ArrayList<>(), others = new ArrayList<>();
        if (key.isEmpty()) return inRegion;
        for (Place p : all()) {
            if (p.world != world) continue;
            if (!contains(p.name, key) && !contains(p.address, key)) continue;
            if (anyRegion || inRegion(p, region.trim())) inRegion.add(p);
            else if (!cityLimit) others.add(p);
        }
        inRegion.addAll(others);
        return inRegion;
    }

    /** The place with a panorama nearest to a BD-09 point, if within PANO_RADIUS_M; else null. */
    public static Place nearestPano(double bdLat, double bdLng) {
        Place best = null;
        double bestDistance = PANO_RADIUS_M;
        for (Place p : all()) {
            if (p.panoId == null || p.panoId.isEmpty()) continue;
            double[] bd = p.bd09();
            double d = Geo.distance(bdLat, bdLng, bd[0], bd[1]);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The place whose panorama has this id, or null. */
    public static Place pano(String panoId) {
        for (Place p : all()) {
            if (panoId != null && panoId.equals(p.panoId)) return p;
        }
        return null;
    }

    private static boolean inRegion(Place p, String region) {
        return contains(p.city, region.toLowerCase(Locale.ROOT)) || contains(p.province, region.toLowerCase(Locale.ROOT))
                || contains(p.district, region.toLowerCase(Locale.ROOT)) || region.equals(p.citycode)
                || region.equals(p.adcode) || (p.city != null && !p.city.isEmpty() && region.startsWith(p.city));
    }

    private static boolean contains(String text, String lowerKey) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(lowerKey);
    }
}
