// A stand-in for the two weather services the app asks (a location forecast in the met.no form and
// hourly history in the meteostat form): the weather is worked out from the place and the hour by
// a fixed climate model, the same for both, so a forecast and the later history agree.
package com.zaldanor.umrge01.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers weather requests with values from at(), which turns a latitude, longitude and UTC hour
 * into temperature, pressure, humidity, wind and rain through sine and cosine terms, so the same
 * place and hour always give the same numbers. metNo and meteostat each check the path and a
 * header before the parameters, then step through their time range and call at() once per step.
 * metNo also calls period() to summarise the next one, six or twelve hours. Both read the system
 * clock, so the forecast window moves with the current hour and meteostat rows later than now come
 * back as nulls.
 */
class Weather {

    static final long HOUR = 3600_000L;

    /** One hour's weather at a place */
    static class Hour {
        double temp, pressure, humidity, wind, precipitation;
    }

    /** The weather at lat/lon in the hour starting at t (UTC ms). */
    static Hour at(double lat, double lon, long t) {
        double days = t / (24.0 * HOUR);
        double localHour = ((t / (double) HOUR) + lon / 15.0) % 24;
        double doy = (days % 365.25);
        // places get their own phases for passing weather systems
        double ph = Math.sin(lat * 12.9898 + lon * 78.233) * 43758.5453;
        ph = ph - Math.floor(ph);
        double season = Math.cos(2 * Math.PI * (doy - 196) / 365.25) * (lat >= 0 ? 1 : -1);
        double front = Math.sin(2 * Math.PI * (days / 4.3 + ph));
        double diurnal = Math.cos(2 * Math.PI * (localHour - 15) / 24);

        Hour h = new Hour();
        h.temp = round(27 - 0.45 * Math.abs(lat) + 0.3 * Math.abs(lat) * season + 4.5 * diurnal
                + 3 * Math.sin(2 * Math.PI * (days / 6.1 + ph * 2)));
        h.pressure = round(1013 + 9 * front + 2 * Math.sin(2 * Math.PI * (days / 1.7 + ph * 3)));
        h.humidity = round(Math.max(15, Math.min(100, 68 - 14 * diurnal - 1.5 * (h.pressure - 1013))));
        h.wind = round(Math.max(0, 3.5 + 2.5 * Math.sin(2 * Math.PI * (days / 2.3 + ph)) - 0.2 * (h.pressure - 1013)));
        h.precipitation = h.pressure < 1007 && h.humidity > 72 ? round((1007 - h.pressure) * 0.3) : 0;
        return h;
    }

    /** met.no locationforecast 2.0 "complete": hourly for 60 hours, then every 6 hours to 9 days. */
    static MockResponse metNo(RecordedRequest r, Map<String, String> p) {
        String ua = r.getHeader("User-Agent");
        if (ua == null || ua.isEmpty()) return StandInServer.json(403, StandInServer.error("forbidden", "identify yourself with a User-Agent"));
        if (!r.getRequestUrl().encodedPath().equals("/weatherapi/locationforecast/2.0/complete.json")) {
            return StandInServer.json(404, StandInServer.error("not_found", r.getPath()));
        }
        // Only lat and lon are read here, so met.no's optional altitude parameter has no effect in
        // this stub.
        double lat, lon;
        try {
            lat = Double.parseDouble(p.get("lat"));
            lon = Double.parseDouble(p.get("lon"));
        } catch (Exception e) {
            return StandInServer.json(400, StandInServer.error("bad_request", "lat and lon are required"));
        }
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            return StandInServer.json(400, StandInServer.error("bad_request", "lat/lon out of range"));
        }
        long start = System.currentTimeMillis() / HOUR * HOUR;
        SimpleDateFormat iso = utc("yyyy-MM-dd'T'HH:mm:ss'Z'");
        JsonArray series = new JsonArray();
        for (long t = start; t <= start + 9 * 24 * HOUR; t += (t - start < 60 * HOUR ? HOUR : 6 * HOUR)) {
            Hour h = at(lat, lon, t);
            JsonObject details = new JsonObject();
            details.addProperty("air_pressure_at_sea_level", h.pressure);
            details.addProperty("air_temperature", h.temp);
            details.addProperty("relative_humidity", h.humidity);
            details.addProperty("wind_speed", h.wind);
            JsonObject data = new JsonObject();
            data.add("instant", wrap("details", details));
            if (t - start < 60 * HOUR) data.add("next_1_hours", period(lat, lon, t, 1));
            data.add("next_6_hours", period(lat, lon, t, 6));
            data.add("next_12_hours", period(lat, lon, t, 12));
            JsonObject step = new JsonObject();
            step.addProperty("time", iso.format(new Date(t)));
            step.add("data", data);
            series.add(step);
        }
        // In this stub meta holds only updated_at, while met.no also sends a units block.
        JsonObject meta = new JsonObject();
        meta.addProperty("updated_at", iso.format(new Date(start)));
        JsonObject properties = new JsonObject();
        properties.add("meta", meta);
        properties.add("timeseries", series);
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "Point");
        JsonArray coords = new JsonArray();
        coords.add(lon);
        coords.add(lat);
        geometry.add("coordinates", coords);
        JsonObject o = new JsonObject();
        o.addProperty("type", "Feature");
        o.add("geometry", geometry);
        o.add("properties", properties);
        return StandInServer.json(200, o);
    }

    /** Summary of the hours [t, t + n h): symbol, and for 6 hours the temperature range and rain. */
    private static JsonObject period(double lat, double lon, long t, int n) {
        double max = -999, min = 999, rain = 0, hum = 0;
        for (int i = 0; i < n; i++) {
            Hour h = at(lat, lon, t + i * HOUR);
            max = Math.max(max, h.temp);
            min = Math.min(min, h.temp);
            rain += h.precipitation;
            hum = Math.max(hum, h.humidity);
        }
        double localHour = ((t / (double) HOUR) + lon / 15.0 + n / 2.0) % 24;
        String daypart = localHour >= 6 && localHour < 18 ? "_day" : "_night";
        String symbol = rain > 0 ? (max < 0 ? "snow" : rain > 3 ? "heavyrain" : "rain")
                : hum > 85 ? "cloudy" : hum > 65 ? "partlycloudy" + daypart : "clearsky" + daypart;
        JsonObject o = new JsonObject();
        JsonObject summary = new JsonObject();
        summary.addProperty("symbol_code", symbol);
        o.add("summary", summary);
        JsonObject details = new JsonObject();
        if (n == 6) {
            details.addProperty("air_temperature_max", max);
            details.addProperty("air_temperature_min", min);
        }
        if (n < 12) details.addProperty("precipitation_amount", round(rain));
        o.add("details", details);
        return o;
    }

    /** meteostat v2 point/hourly: one row per UTC hour of the days start..end; no data yet for the future. */
    static MockResponse meteostat(RecordedRequest r, Map<String, String> p, String[] keys) {
        if (!Arrays.asList(keys).contains(r.getHeader("x-api-key"))) {
            return StandInServer.json(401, StandInServer.error("unauthorized", "invalid x-api-key"));
        }
        if (!r.getRequestUrl().encodedPath().equals("/v2/point/hourly")) {
            return StandInServer.json(404, StandInServer.error("not_found", r.getPath()));
        }
        double lat, lon;
        long start, end;
        SimpleDateFormat day = utc("yyyy-MM-dd");
        try {
            lat = Double.parseDouble(p.get("lat"));
            lon = Double.parseDouble(p.get("lon"));
            start = day.parse(p.get("start")).getTime();
            end = day.parse(p.get("end")).getTime() + 23 * HOUR;
        } catch (NullPointerException | NumberFormatException | ParseException e) {
            return StandInServer.json(400, StandInServer.error("bad_request", "lat, lon, start and end (yyyy-MM-dd) are required"));
        }
        if (end < start || end - start > 10 * 24 * HOUR) {
            return StandInServer.json(400, StandInServer.error("bad_request", "start..end must span 1 to 10 days"));
        }
        SimpleDateFormat stamp = utc("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (long t = start; t <= end; t += HOUR) {
            JsonObject row = new JsonObject();
            row.addProperty("time", stamp.format(new Date(t)));
            if (t > now) {
                for (String k : new String[]{"temp", "rhum", "prcp", "wspd", "pres"}) row.add(k, JsonNull.INSTANCE);
            } else {
                Hour h = at(lat, lon, t);
                row.addProperty("temp", h.temp);
                row.addProperty("rhum", Math.round(h.humidity));
                row.addProperty("prcp", h.precipitation);
                row.addProperty("wspd", round(h.wind * 3.6));
                row.addProperty("pres", h.pressure);
            }
            data.add(row);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("generated", stamp.format(new Date(now)));
        JsonObject o = new JsonObject();
        o.add("meta", meta);
        o.add("data", data);
        return StandInServer.json(200, o);
    }

    private static JsonObject wrap(String key, JsonObject value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
