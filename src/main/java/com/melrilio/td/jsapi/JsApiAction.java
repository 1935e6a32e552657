/*
 * Parses one page message. destination and action are required, so a message without either throws
 * JSONException, while data falls back to an empty object so handlers never see null.
 */
package com.melrilio.td.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action a page sends: the service it is for, what to do ("add" or "call") and its data (an
 * empty object when it has none).
 */
public class JsApiAction {

    public String action;

    public JSONObject data;

    private final String _destination;

    public JsApiAction(JSONObject json) throws JSONException {
        _destination = json.getString("destination");
        action = json.getString("action");
        // optJSONObject also returns null when data is present but is not an object, such as a
        // string.
        data = json.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
    }

    /** The name of the service the action is for. */
    public String getDestination() {
        return _destination;
    }
}
