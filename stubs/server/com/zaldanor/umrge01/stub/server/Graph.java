// A stand-in for Facebook's Graph API as far as the app asks it: "me" (id, name, email) for the
// access token a Facebook sign-in gave; the accounts are the ones registered with
// StandInServer.facebookAccount. Every other Graph call (the SDK's own settings and events) is
// refused as Graph refuses an unknown application.
package com.zaldanor.umrge01.stub.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class Graph {

    /** access token -> id, name, email */
    static final Map<String, String[]> accounts = new HashMap<>();

    static MockResponse answer(RecordedRequest r, Map<String, String> p) {
        if (!r.getRequestUrl().encodedPath().matches("/v\\d+\\.\\d+/me")) {
            return StandInServer.json(400, error("Unsupported request: " + r.getRequestUrl().encodedPath(), "GraphMethodException", 100));
        }
        String[] a = accounts.get(p.get("access_token"));
        if (a == null) return StandInServer.json(400, error("Invalid OAuth access token.", "OAuthException", 190));
        String fields = p.containsKey("fields") ? p.get("fields") : "id,name";
        JsonObject me = new JsonObject();
        String[] names = {"id", "name", "email"};
        for (int i = 0; i < names.length; i++) {
            if (("," + fields + ",").contains("," + names[i] + ",") && a[i] != null) me.addProperty(names[i], a[i]);
        }
        return StandInServer.json(200, me);
    }

    private static JsonObject error(String message, String type, int code) {
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        e.addProperty("type", type);
        e.addProperty("code", code);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return o;
    }
}
