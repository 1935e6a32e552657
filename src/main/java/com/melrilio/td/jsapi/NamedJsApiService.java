/*
 * Gives each subclass a fixed service name, used both by getName and as the path of an init
 * message that is built anew on each getInitJson call.
 */
package com.melrilio.td.jsapi;

import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that the page knows by name only: its init message is {"path": name, "update": {}}.
 */
public abstract class NamedJsApiService extends JsApiService {

    private final String _name;

    protected NamedJsApiService(String name) {
        _name = name;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    protected JSONObject getInitJson() {
        try {
            return new JSONObject().put("path", _name).put("update", new JSONObject());
        } catch (JSONException e) {
            // On failure the error is logged and null is returned instead of an exception.
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            return null;
        }
    }
}
