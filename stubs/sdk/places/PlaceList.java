// Stand-in support for the map, location and search SDK stand-ins (com.amap.api.*, com.baidu.*):
// the small place list (places.json beside this file) they take fixes and search answers from.
package places;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class PlaceList {

    public static final class Place {
        public String name, address, street, number, district, city, province, country;
        public double lat, lon;
    }

    private static List<Place> places;

    public static synchronized List<Place> all() {
        if (places == null) {
            places = new ArrayList<>();
            try (InputStream in = PlaceList.class.getResourceAsStream("places.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                JSONArray array = new JSONObject(out.toString("UTF-8")).getJSONArray("places");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    Place p = new Place();
                    p.name = o.getString("name");
                    p.address = o.getString("address");
                    p.street = o.getString("street");
                    p.number = o.getString("number");
                    p.district = o.getString("district");
                    p.city = o.getString("city");
                    p.province = o.getString("province");
                    p.country = o.getString("country");
                    p.lat = o.getDouble("lat");
                    p.lon = o.getDouble("lon");
                    places.add(p);
                }
            } catch (Exception e) {
                throw new IllegalStateException("place list places/places.json unreadable", e);
            }
        }
        return places;
    }

    /** The phone's place: the entry named by -Dplaces.here (default the first one); null = no fix. */
    public static Place here() {
        String name = System.getProperty("places.here");
        if (name == null) return all().get(0);
        for (Place p : all()) if (p.name.equals(name)) return p;
        return null;
    }

    /** Places whose name or address contains the keyword (any case), in city when city is given. */
    public static List<Place> search(String keyword, String city) {
        List<Place> found = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        for (Place p : all()) {
            if (city != null && !city.isEmpty() && !p.city.equals(city)) continue;
            if (p.name.toLowerCase().contains(k) || p.address.toLowerCase().contains(k)) found.add(p);
        }
        return found;
    }

    /** The nearest place within radius metres of the point, or null. */
    public static Place nearest(double lat, double lon, double radius) {
        Place best = null;
        double bestDistance = radius;
        for (Place p : all()) {
            double d = distance(lat, lon, p.lat, p.lon);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private PlaceList() {
    }
}
