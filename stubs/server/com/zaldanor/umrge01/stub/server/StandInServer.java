// A stand-in for the app's backend (accounts, OAuth tokens, health records, "upk" therapy data,
// firmware releases), for the two weather services and for Facebook's Graph "me" (Graph.java),
// run in-process on MockWebServer. It speaks HTTPS for the host names the app's URLs use and is
// reached as an HTTPS CONNECT proxy; it keeps what it is sent in memory while it runs.
package com.zaldanor.umrge01.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zaldanor.umrge01.Http.HttpConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.conscrypt.Conscrypt;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * Serves every HTTPS call the app makes from one in-process MockWebServer that the JVM is pointed
 * at as its HTTPS proxy. start builds a self-signed certificate naming localhost and each host in
 * HOSTS, writes it to a temporary PKCS12 trust store, and sets the proxy and trust-store system
 * properties. Each CONNECT is answered by switching the tunnel to TLS. dispatch then picks a
 * handler by the Host header: the weather and Graph hosts go to their own classes, and every other
 * host goes to route, which dispatches by path. route serves the sign-up, code and token calls
 * without a token. It looks every other call's access_token up in tokens, answering 401 for an
 * unknown or expired token and 403 when a client token asks for a user call. All state lives in
 * memory on the single instance and is shared through a counter, nextId, that numbers users,
 * patients, courses and records alike. The static test hooks lock that instance as dispatch does,
 * so start must run first; until then instance is null.
 */
public class StandInServer extends Dispatcher {

    /** Host names the app's URLs use; the certificate names them all. */
    static final String[] HOSTS = {"api.vendor.example", "api.service.example", "api.records.example",
            "api.records-service.example", "api.records-host.example", "api.health.example",
            "api.health-records.example", "api.healthapp.example", "api.health-service.example",
            "api.app.example", "api.met.no", "api.meteostat.net", "graph.facebook.com"};
    static final String CLIENT_ID = "YOUR_CLIENT_ID";
    static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    /** Shared secret of the request signature (appSigna) */
    static final String SIGN_SECRET = "YOUR_SHA1_CODE";
    static final int OK = 70000;
    static final long TOKEN_SECONDS = 43199;

    private static MockWebServer server;
    /** MockWebServer's own per-request log is quieted; this class logs each call */
    private static final java.util.logging.Logger QUIET = java.util.logging.Logger.getLogger(MockWebServer.class.getName());
    private static StandInServer instance;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();          // by loginName
    private final Map<String, String> codes = new HashMap<>();              // address -> last code
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String[]> keyIv = new HashMap<>();            // loginName -> key, iv
    private final List<JsonObject> patients = new ArrayList<>();
    private final List<JsonObject> courses = new ArrayList<>();
    private final List<JsonObject> favorites = new ArrayList<>();
    private final List<JsonObject> diaries = new ArrayList<>();
    private final List<JsonObject> equipment = new ArrayList<>();
    private final List<JsonObject> recommendations = new ArrayList<>();
    private final List<JsonObject> profiles = new ArrayList<>();
    private final Map<Long, JsonObject> inUse = new HashMap<>();            // userId -> last use
    private final Map<String, List<JsonObject>> releases = new HashMap<>(); // model -> releases
    private final Map<String, byte[]> files = new HashMap<>();              // filepath -> content
    private final Set<String> outages = new HashSet<>();                  // hosts out of service
    private long nextId = 1000;

    static class User {
        long id, ssoId, memberId;
        String loginName, password, nickname, birthday, phone;
        Integer sex, heightUnit, weightUnit;
        Long height;
        Double weight;
        boolean facebook;
    }

    static class Token {
        User user;          // null for a client token
        long expires;
    }

    // ---------------------------------------------------------------- start and test access

    /**
     * Starts the stand-in (once per JVM class loader) and points the JVM at it: HTTPS proxy on
     * 127.0.0.1 and a trust store holding its certificate. Call before the app builds its
     * OkHttpClient.
     */
    public static synchronized void start() {
        if (server != null) return;
        try {
            HeldCertificate.Builder cb = new HeldCertificate.Builder().commonName("stand-in server")
                    .addSubjectAlternativeName("localhost");
            for (String h : HOSTS) cb.addSubjectAlternativeName(h);
            HeldCertificate cert = cb.build();
            HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(cert).build();

            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(null, null);
            ks.setCertificateEntry("stand-in", cert.certificate());
            File trust = File.createTempFile("stand-in-trust", ".p12");
            trust.deleteOnExit();
            try (OutputStream out = new FileOutputStream(trust)) {
                ks.store(out, "changeit".toCharArray());
            }

            QUIET.setLevel(java.util.logging.Level.WARNING);
            instance = new StandInServer();
            instance.seedReleases();
            MockWebServer s = new MockWebServer();
            s.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
            // under Robolectric Conscrypt is the first provider and the JDK's own TLS cannot start
            // beside it (its EC curve table fails), so the server side always uses Conscrypt
            SSLContext tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
            tls.init(new KeyManager[]{serverCerts.keyManager()}, new TrustManager[]{serverCerts.trustManager()}, null);
            s.useHttps(tls.getSocketFactory(), true);
            s.setDispatcher(instance);
            s.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            server = s;

            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(s.getPort()));
            System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            log("listening on 127.0.0.1:" + s.getPort() + " as HTTPS proxy for " + Arrays.toString(HOSTS));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** The last verification code sent to an e-mail address or phone number, or null. */
    public static String lastCode(String address) {
        synchronized (instance) {
            return instance.codes.get(address);
        }
    }

    /** The answers of the last pain, relax or strengthen questionnaire sent, or null. */
    public static JsonObject lastProfile() {
        synchronized (instance) {
            return instance.profiles.isEmpty() ? null : instance.profiles.get(instance.profiles.size() - 1);
        }
    }

    /** Lets every issued access token expire, as after a long absence. */
    public static void expireTokens() {
        synchronized (instance) {
            for (Token t : instance.tokens.values()) t.expires = 0;
        }
    }

    /** A Facebook account (email may be null) that Graph "me" answers for this access token. */
    public static void facebookAccount(String accessToken, String id, String name, String email) {
        synchronized (instance) {
            Graph.accounts.put(accessToken, new String[]{id, name, email});
        }
    }

    /** Publishes a new release for a model (the app or the device); getLastests returns the newest. */
    public static void publishRelease(String model, String version, String description) {
        synchronized (instance) {
            instance.addRelease(model, version, description);
        }
    }

    /** Takes a host out of service (its calls answer 503) or puts it back. */
    public static void outage(String host, boolean out) {
        synchronized (instance) {
            if (out) instance.outages.add(host);
            else instance.outages.remove(host);
        }
    }

    static void log(String s) {
        System.out.println("[stand-in server] " + s);
    }

    // ---------------------------------------------------------------- dispatch

    @Override
    public MockResponse peek() {
        // a CONNECT is answered by switching the tunnel to TLS
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
        String host = request.getHeader("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        Map<String, String> p = params(request);
        try {
            MockResponse r;
            if (outages.contains(host)) r = json(503, error("unavailable", host + " is out of service"));
            else if (host.equals("api.met.no")) r = Weather.metNo(request, p);
            else if (host.equals("api.meteostat.net")) r = Weather.meteostat(request, p, HttpConstant.WeatherKey);
            else if (host.equals("graph.facebook.com")) r = Graph.answer(request, p);
            else r = route(request.getMethod(), path, p, request);
            // the Facebook SDK's own settings calls, all refused, would drown the log
            if (!host.equals("graph.facebook.com") || path.endsWith("/me")) {
                log(request.getMethod() + " " + host + path + " " + p.keySet() + " -> " + r.getStatus());
            }
            return r;
        } catch (Exception e) {
            log(request.getMethod() + " " + host + path + " failed: " + e);
            return json(500, error("server_error", String.valueOf(e)));
        }
    }

    private MockResponse route(String method, String path, Map<String, String> p, RecordedRequest req) throws Exception {
        switch (path) {
            case "/oauth/token": return token(p);
            case "/1/users/verifUser": return verifUser(p);
            case "/1/users/codes/email_upk": return sendCode(p.get("email"), "e-mail");
            case "/1/users/codes/mobile_upk": return sendCode(p.get("mobile"), "SMS +" + p.get("countryCode"));
            case "/1/users/register_upk": return register(p);
            case "/1/users/password/forget": return forget(p);
        }
        Token t = tokens.get(p.get("access_token"));
        if (t == null || t.expires < System.currentTimeMillis()) {
            return json(401, error("invalid_token", "Invalid token: " + p.get("access_token")));
        }
        if (path.equals("/1/users")) return facebookUser(p);
        if (t.user == null) return json(403, error("access_denied", "a user token is needed"));
        User u = t.user;
        switch (path) {
            case "/1/users/info/by_access_token": return json(200, userInfo(u));
            case "/1/users/info": return updateInfo(u, p);
            case "/1/users/password/update": return updatePassword(u, p);
            case "/1/health_record/patients/by_user_id": return patientsOf(u);
            case "/1/health_record/patientes": return createPatient(u, p);
            case "/1/health_record/course/patient": return createCourse(u, p);
            case "/1/health_record/course/by_diagnose": return coursesBy(u, p);
            case "/1/health_record/course/by_id": return courseById(u, p);
            case "/1/health_record/course/update": return updateCourse(u, p);
            case "/1/health_record/course/delete/by_id": return deleteCourse(u, p);
            case "/1/upk/recommended/getRecommendedList": return recommendedList(u, p);
            case "/1/upk/recommended/addRecommendedProgram": return addRecommended(u, p);
            case "/1/upk/pain/addUpkPainProfile": return addProfile(u, p, "PAIN");
            case "/1/upk/relax/addRelaxProfile": return addProfile(u, p, "RELAX");
            case "/1/upk/strengthen/addStrengthenProfile": return addProfile(u, p, "STRENGTHEN");
            case "/1/upk/inUse/getUpkInUseStrength": return getInUse(u);
            case "/1/upk/inUse/addUpkInUseStrength": return addInUse(u, p);
            case "/1/upk/equipment/getUpkEquipmentRecords": return equipmentList(u);
            case "/1/upk/equipment/addUpkEquipmentRecord": return addEquipment(u, p);
            case "/1/upk/favorite/getFavoriteProgramList": return favoriteList(u);
            case "/1/upk/favorite/addFavoriteProgram": return addFavorite(u, p);
            case "/1/upk/favorite/editFavoriteProgramStatus": return removeFavorite(u, p);
            case "/1/upk/diarys/getUpkTreatmentDiaryList": return diaryList(u, p);
            case "/1/upk/diarys/addTreatmentDiary": return addDiary(u, p);
            case "/1/fireware/getLastests": return latest(p);
            case "/1/fireware/grade": return download(p);
        }
        return json(404, error("not_found", method + " " + path));
    }

    // ---------------------------------------------------------------- accounts

    private MockResponse token(Map<String, String> p) {
        if (!CLIENT_ID.equals(p.get("client_id")) || !CLIENT_SECRET.equals(p.get("client_secret"))) {
            return json(401, error("invalid_client", "Bad client credentials"));
        }
        String grant = p.get("grant_type");
        User u = null;
        if ("password".equals(grant)) {
            u = users.get(p.get("username"));
            if (u == null || !u.password.equals(p.get("password"))) {
                return json(400, error("invalid_grant", "Bad credentials"));
            }
        } else if (!"client_credentials".equals(grant)) {
            // A real OAuth 2.0 server that issues refresh tokens also accepts the refresh_token
            // grant. Here that grant ends in this 400, because the refresh token issued below is
            // never stored.
            return json(400, error("unsupported_grant_type", "Unsupported grant type: " + grant));
        }
        Token t = new Token();
        t.user = u;
        t.expires = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        String access = UUID.randomUUID().toString();
        tokens.put(access, t);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("token_type", "bearer");
        o.addProperty("refresh_token", UUID.randomUUID().toString());
        o.addProperty("expires_in", TOKEN_SECONDS);
        o.addProperty("scope", u == null ? "read" : "read write");
        return json(200, o);
    }

    private MockResponse verifUser(Map<String, String> p) {
        String name = p.get("loginName");
        if (name == null || name.isEmpty()) return json(200, rb(70001, "loginName is required", ""));
        // the key and iv a third-party account's password is derived with, one pair per name
        String[] ki = keyIv.get(name);
        if (ki == null) {
            ki = new String[]{hex(8), hex(8)};
            keyIv.put(name, ki);
        }
        String solution = "cipher[" + ki[0] + "][" + ki[1] + "]";
        return json(200, users.containsKey(name) ? rb(OK, "SUCCESS", solution) : rb(70002, "USER_NOT_EXIST", solution));
    }

    private MockResponse sendCode(String address, String channel) {
        if (address == null || address.isEmpty()) return json(200, rb(70001, "address is required", ""));
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(address, code);
        log("verification code for " + address + " (" + channel + "): " + code);
        return json(200, rb(OK, "SUCCESS", ""));
    }

    private MockResponse register(Map<String, String> p) {
        String name = p.get("loginName");
        String password = p.get("password");
        if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
            return json(200, rb(70001, "loginName and password are required", ""));
        }
        if (users.containsKey(name)) return json(200, rb(70003, "USER_EXISTS", ""));
        String code = codes.get(name);
        if (code == null || !code.equals(p.get("code"))) return json(200, rb(70004, "VERIFICATION_CODE_ERROR", ""));
        codes.remove(name);
        User u = newUser(name, password);
        u.sex = parseInt(p.get("sex"));
        if (name.matches("\\d+")) u.phone = name;
        log("registered " + name + " as user " + u.id);
        return json(200, rb(OK, "SUCCESS", ""));
    }

    private MockResponse facebookUser(Map<String, String> p) {
        String name = p.get("loginName");
        if (users.containsKey(name)) return json(200, rb(70003, "USER_EXISTS", ""));
        User u = newUser(name, p.get("password"));
        u.facebook = "facebook".equals(p.get("redundancy"));
        u.sex = 2;
        log("registered " + name + " (" + p.get("redundancy") + ") as user " + u.id);
        return json(200, rb(OK, "SUCCESS", ""));
    }

    private User newUser(String name, String password) {
        User u = new User();
        u.id = ++nextId;
        u.ssoId = ++nextId;
        u.memberId = ++nextId;
        u.loginName = name;
        u.password = password;
        users.put(name, u);
        return u;
    }

    private JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("ssoId", u.ssoId);
        o.addProperty("memberId", u.memberId);
        o.addProperty("loginName", u.loginName);
        o.add("sex", u.sex == null ? JsonNull.INSTANCE : new JsonPrimitive(u.sex));
        o.add("nickname", u.nickname == null ? JsonNull.INSTANCE : new JsonPrimitive(u.nickname));
        o.add("birthday", u.birthday == null ? JsonNull.INSTANCE : new JsonPrimitive(u.birthday));
        o.add("height", u.height == null ? JsonNull.INSTANCE : new JsonPrimitive(u.height));
        o.add("heightUnit", u.heightUnit == null ? JsonNull.INSTANCE : new JsonPrimitive(u.heightUnit));
        o.add("weight", u.weight == null ? JsonNull.INSTANCE : new JsonPrimitive(u.weight));
        o.add("weightUnit", u.weightUnit == null ? JsonNull.INSTANCE : new JsonPrimitive(u.weightUnit));
        o.add("phone", u.phone == null ? JsonNull.INSTANCE : new JsonPrimitive(u.phone));
        return o;
    }

    private MockResponse updateInfo(User u, Map<String, String> p) {
        if (p.containsKey("id") && !p.get("id").equals(String.valueOf(u.id))) {
            return json(403, error("access_denied", "id " + p.get("id") + " is not the token's user"));
        }
        if (p.containsKey("nickname")) u.nickname = p.get("nickname");
        if (p.containsKey("birthday")) u.birthday = p.get("birthday");
        if (p.containsKey("sex")) u.sex = parseInt(p.get("sex"));
        if (p.containsKey("weightUnit")) u.weightUnit = parseInt(p.get("weightUnit"));
        if (p.containsKey("weight")) u.weight = Double.valueOf(p.get("weight"));
        return json(200, rb(OK, "SUCCESS", ""));
    }

    private MockResponse updatePassword(User u, Map<String, String> p) {
        if (!u.loginName.equals(p.get("loginName"))) {
            return json(403, error("access_denied", "loginName is not the token's user"));
        }
        if (!u.password.equals(p.get("oldPassword"))) {
            JsonObject o = new JsonObject();
            o.addProperty("result", 10013);
            o.addProperty("message", "old password is incorrect");
            return json(400, o);
        }
        u.password = p.get("newPassword");
        return json(200, result(0, "password updated"));
    }

    private MockResponse forget(Map<String, String> p) {
        User u = users.get(p.get("loginName"));
        if (u == null) return json(400, result(10011, "user does not exist"));
        String code = codes.get(u.loginName);
        if (code == null || !code.equals(p.get("code"))) return json(400, result(10012, "verification code is wrong"));
        codes.remove(u.loginName);
        u.password = p.get("newPassword");
        return json(200, result(0, "password reset"));
    }

    // ---------------------------------------------------------------- patients and courses

    private MockResponse patientsOf(User u) {
        JsonArray a = new JsonArray();
        for (JsonObject o : patients) if (o.get("ownerId").getAsLong() == u.id) a.add(o);
        return json(200, a);
    }

    private MockResponse createPatient(User u, Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ++nextId);
        o.addProperty("ownerId", u.id);
        for (String k : new String[]{"name", "birthday", "sex", "bloodType", "userId", "clientTime", "relation",
                "tel", "addr", "headPortrait", "maritalStatus"}) {
            if (p.containsKey(k)) o.addProperty(k, p.get(k));
        }
        patients.add(o);
        return json(200, o);
    }

    private JsonObject patient(User u, String memberId) {
        for (JsonObject o : patients) {
            if (o.get("ownerId").getAsLong() == u.id && o.get("id").getAsString().equals(memberId)) return o;
        }
        return null;
    }

    private MockResponse createCourse(User u, Map<String, String> p) {
        if (patient(u, p.get("memberId")) == null) {
            return json(400, error("invalid_request", "no member " + p.get("memberId") + " for this user"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", ++nextId);
        o.addProperty("creatorId", u.id);
        o.addProperty("createTime", System.currentTimeMillis());
        for (String k : new String[]{"memberId", "diagnose", "cure", "recommendMedicine", "descInfo", "memberName",
                "sex", "age"}) {
            o.addProperty(k, p.containsKey(k) ? p.get(k) : "");
        }
        courses.add(o);
        return json(200, o);
    }

    private JsonObject course(User u, String id) {
        for (JsonObject o : courses) {
            if (o.get("creatorId").getAsLong() == u.id && o.get("id").getAsString().equals(id)) return o;
        }
        return null;
    }

    private MockResponse coursesBy(User u, Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (JsonObject o : courses) {
            if (o.get("creatorId").getAsLong() == u.id && o.get("memberId").getAsString().equals(p.get("memberId"))
                    && o.get("diagnose").getAsString().equals(p.get("diagnose"))) {
                JsonObject s = new JsonObject();
                for (String k : new String[]{"id", "creatorId", "createTime", "memberId", "diagnose", "descInfo"}) {
                    s.add(k, o.get(k));
                }
                a.add(s);
            }
        }
        JsonObject r = rb(OK, "SUCCESS", "");
        r.add("data", a);
        return json(200, r);
    }

    private MockResponse courseById(User u, Map<String, String> p) {
        JsonObject o = course(u, p.get("id"));
        return o == null ? json(404, error("not_found", "course " + p.get("id"))) : json(200, o);
    }

    private MockResponse updateCourse(User u, Map<String, String> p) {
        JsonObject o = course(u, p.get("id"));
        if (o == null) return json(404, error("not_found", "course " + p.get("id")));
        if (p.containsKey("cure")) o.addProperty("cure", p.get("cure"));
        if (p.containsKey("recommendMedicine")) o.addProperty("recommendMedicine", p.get("recommendMedicine"));
        o.addProperty("updateTime", System.currentTimeMillis());
        return json(200, o);
    }

    private MockResponse deleteCourse(User u, Map<String, String> p) {
        JsonObject o = course(u, p.get("id"));
        if (o == null) return json(404, error("not_found", "course " + p.get("id")));
        courses.remove(o);
        return json(200, rb(OK, "SUCCESS", ""));
    }

    // ---------------------------------------------------------------- upk: therapy data

    private static List<JsonObject> mine(List<JsonObject> list, User u) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : list) if (o.get("userId").getAsLong() == u.id) r.add(o);
        return r;
    }

    private JsonObject record(User u, Map<String, String> p, String... keys) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ++nextId);
        o.addProperty("userId", u.id);
        for (String k : keys) o.addProperty(k, p.containsKey(k) ? p.get(k) : "");
        return o;
    }

    private MockResponse recommendedList(User u, Map<String, String> p) {
        List<JsonObject> list = mine(recommendations, u);
        Collections.reverse(list);  // newest first
        int size = parseInt(p.get("pageSize"), list.size());
        JsonArray a = new JsonArray();
        for (int i = 0; i < list.size() && i < size; i++) a.add(list.get(i));
        JsonObject r = rb(OK, "SUCCESS", "");
        r.addProperty("pageSize", size);
        r.add("upkRecommendedProgramsDataList", a);
        return json(200, r);
    }

    private MockResponse addRecommended(User u, Map<String, String> p) {
        JsonObject o = record(u, p, "profileType", "bodyLocation", "appIndicate", "programsArray");
        o.addProperty("profileId", parseInt(p.get("profileId"), 0));
        recommendations.add(o);
        JsonObject r = rb(OK, "SUCCESS", o.get("id").getAsString());
        r.add("upkRecommendedPrograms", o);
        return json(200, r);
    }

    private MockResponse addProfile(User u, Map<String, String> p, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ++nextId);
        o.addProperty("userId", u.id);
        o.addProperty("profileType", type);
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("access_token") && !e.getKey().equals("userId")) o.addProperty(e.getKey(), e.getValue());
        }
        profiles.add(o);
        JsonObject r = rb(OK, "SUCCESS", o.get("id").getAsString());
        // programs recommended to this user before for the same kind and body location
        for (int i = recommendations.size() - 1; i >= 0; i--) {
            JsonObject rec = recommendations.get(i);
            if (rec.get("userId").getAsLong() == u.id && type.equals(rec.get("profileType").getAsString())
                    && rec.get("bodyLocation").getAsString().equals(p.get("bodyLocation"))) {
                r.addProperty("recommendPrgms", rec.get("programsArray").getAsString());
                break;
            }
        }
        return json(200, r);
    }

    private MockResponse getInUse(User u) {
        JsonObject r = rb(OK, "SUCCESS", "");
        JsonObject o = inUse.get(u.id);
        r.add("upkInUseStrengthData", o == null ? JsonNull.INSTANCE : o);
        return json(200, r);
    }

    private MockResponse addInUse(User u, Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("programId", parseInt(p.get("programId"), 0));
        o.addProperty("bodyId", parseInt(p.get("bodyId"), 0));
        o.addProperty("strength", parseInt(p.get("strength"), 0));
        o.addProperty("poppup", parseInt(p.get("poppup"), 0));
        o.addProperty("updateTime", System.currentTimeMillis());
        inUse.put(u.id, o);
        return json(200, rb(OK, "SUCCESS", ""));
    }

    private MockResponse equipmentList(User u) {
        JsonArray a = new JsonArray();
        for (JsonObject o : mine(equipment, u)) a.add(o);
        JsonObject r = rb(OK, "SUCCESS", "");
        r.add("upkEquipmentRecordDataList", a);
        return json(200, r);
    }

    private MockResponse addEquipment(User u, Map<String, String> p) {
        for (JsonObject o : mine(equipment, u)) {
            if (o.get("equipmentNum").getAsString().equals(p.get("equipmentNum"))) {
                o.addProperty("equipmentName", p.get("equipmentName"));
                return json(200, rb(OK, "SUCCESS", o.get("id").getAsString()));
            }
        }
        JsonObject o = record(u, p, "equipmentNum", "equipmentName");
        equipment.add(o);
        return json(200, rb(OK, "SUCCESS", o.get("id").getAsString()));
    }

    private MockResponse favoriteList(User u) {
        JsonArray a = new JsonArray();
        for (JsonObject o : mine(favorites, u)) if (o.get("status").getAsInt() == 1) a.add(o);
        JsonObject r = rb(OK, "SUCCESS", "");
        r.add("upkFavoriteProgramsList", a);
        return json(200, r);
    }

    private MockResponse addFavorite(User u, Map<String, String> p) {
        JsonObject fav = null;
        for (JsonObject o : mine(favorites, u)) {
            if (o.get("status").getAsInt() == 1 && o.get("bodyLocation").getAsString().equals(p.get("bodyLocation"))
                    && o.get("programsId").getAsString().equals(p.get("programsId"))) fav = o;
        }
        if (fav == null) {
            fav = record(u, p, "bodyLocation");
            fav.addProperty("programsId", parseInt(p.get("programsId"), 0));
            fav.addProperty("status", 1);
            favorites.add(fav);
        }
        JsonObject r = rb(OK, "SUCCESS", fav.get("id").getAsString());
        r.add("upkFavoritePrograms", fav);
        return json(200, r);
    }

    private MockResponse removeFavorite(User u, Map<String, String> p) {
        for (JsonObject o : mine(favorites, u)) {
            if (o.get("id").getAsString().equals(p.get("id"))) {
                o.addProperty("status", 0);
                return json(200, rb(OK, "SUCCESS", ""));
            }
        }
        return json(200, rb(70005, "FAVORITE_NOT_EXIST", ""));
    }

    private MockResponse diaryList(User u, Map<String, String> p) {
        List<JsonObject> list = mine(diaries, u);
        int size = parseInt(p.get("pageSize"), 20);
        int page = parseInt(p.get("pageNum"), 0);
        JsonArray a = new JsonArray();
        for (int i = page * size; i < list.size() && i < (page + 1) * size; i++) a.add(list.get(i));
        JsonObject r = rb(OK, "SUCCESS", "");
        r.addProperty("pageSize", size);
        r.addProperty("pageNum", page);
        r.add("upkTreatmentDiaryDataList", a);
        return json(200, r);
    }

    private MockResponse addDiary(User u, Map<String, String> p) throws ParseException {
        JsonObject o = record(u, p, "bodyLocation", "remark", "profileType");
        for (String k : new String[]{"programId", "cureIntensity", "painIntensity", "profileId", "duration", "grade"}) {
            o.addProperty(k, parseInt(p.get(k), 0));
        }
        o.addProperty("startTime", millis(p.get("startTime")));
        o.addProperty("endTime", millis(p.get("endTime")));
        diaries.add(o);
        return json(200, rb(OK, "SUCCESS", o.get("id").getAsString()));
    }

    // ---------------------------------------------------------------- releases

    private void seedReleases() {
        addRelease("RelieforMe", "v1", "Current release of the app");
        addRelease("UPK-GE01", "v1.0.0", "Device firmware 1.0.0");
    }

    private void addRelease(String model, String version, String description) {
        String filepath = model + "/" + version + (model.equals("RelieforMe") ? ".apk" : ".bin");
        JsonObject o = new JsonObject();
        o.addProperty("model", model);
        o.addProperty("version", version);
        o.addProperty("filepath", filepath);
        o.addProperty("description", description);
        o.addProperty("ignore_update", 0);
        o.addProperty("createTime", System.currentTimeMillis());
        // the release file: its name and version, padded to a block size
        byte[] content = Arrays.copyOf((filepath + "\n").getBytes(), 4096);
        files.put(filepath, content);
        if (!releases.containsKey(model)) releases.put(model, new ArrayList<JsonObject>());
        releases.get(model).add(0, o);
    }

    private MockResponse latest(Map<String, String> p) {
        if (!signed(p, "model")) return json(400, error("invalid_signature", "appSigna does not match"));
        JsonArray a = new JsonArray();
        List<JsonObject> list = releases.get(p.get("model"));
        if (list != null) a.add(list.get(0));
        JsonObject r = rb(OK, "SUCCESS", "");
        r.add("firmwares", a);
        return json(200, r);
    }

    private MockResponse download(Map<String, String> p) {
        if (!signed(p, "filepath")) return json(400, error("invalid_signature", "appSigna does not match"));
        byte[] b = files.get(p.get("filepath"));
        if (b == null) return json(404, error("not_found", "no file " + p.get("filepath")));
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/octet-stream")
                .setBody(new Buffer().write(b));
    }

    /** appSigna: SHA-1 of the values ordered by |hashCode| of their names, then the shared secret. */
    private static boolean signed(Map<String, String> p, String key) {
        String[] keys = {key, "access_token"};
        Arrays.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Math.abs(a.hashCode()) - Math.abs(b.hashCode());
            }
        });
        String s = p.get(keys[0]) + p.get(keys[1]) + SIGN_SECRET;
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes());
            StringBuilder h = new StringBuilder();
            for (byte x : d) h.append(String.format("%02x", x & 0xff));
            return h.toString().equals(p.get("appSigna"));
        } catch (Exception e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, String> params(RecordedRequest r) {
        Map<String, String> p = new LinkedHashMap<>();
        HttpUrl url = r.getRequestUrl();
        for (String n : url.queryParameterNames()) p.put(n, url.queryParameter(n));
        String type = r.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            String body = r.getBody().readUtf8();
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                try {
                    p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                            i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return p;
    }

    static JsonObject rb(int code, String msg, String solution) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", code);
        o.addProperty("retMsg", msg);
        o.addProperty("retSolution", solution);
        o.addProperty("sign", "");
        o.addProperty("pageSize", 0);
        o.addProperty("pageNum", 0);
        return o;
    }

    static JsonObject error(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return o;
    }

    static JsonObject result(int result, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("message", message);
        return o;
    }

    static MockResponse json(int status, JsonElement body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(body.toString());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder h = new StringBuilder();
        for (byte x : b) h.append(String.format("%02x", x & 0xff));
        return h.toString();
    }

    private static Integer parseInt(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int parseInt(String s, int dflt) {
        Integer i = parseInt(s);
        return i == null ? dflt : i;
    }

    /** A time sent as epoch milliseconds or as local date text */
    private static long millis(String s) throws ParseException {
        if (s == null || s.isEmpty()) return 0;
        if (s.matches("\\d{10,}")) return Long.parseLong(s);
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(s).getTime();
            } catch (ParseException ignored) {
            }
        }
        throw new ParseException("unreadable time: " + s, 0);
    }
}
