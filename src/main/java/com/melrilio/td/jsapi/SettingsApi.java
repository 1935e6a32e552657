/*
 * Exposes the analytics-tracking setting and a settings screen to the JavaScript bridge under the
 * name "settingsService". getInitJson reports the tracker's current enabled state, and call opens
 * SettingsActivity when asked. Between onActivate and onDeactivate, a handler registered on the
 * tracker's enabled signal pushes each change to JavaScript as an analytics update. The handler is
 * kept in _changeHandler so that onDeactivate removes the same instance that onActivate added.
 */
package com.melrilio.td.jsapi;

import android.app.Activity;
import android.content.Intent;

import com.melrilio.td.MainApplication;
import com.melrilio.td.analytics.TrackerService;
import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.library.settings.SettingsActivity;
import com.melrilio.td.signal.Signal;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages the interface with the native application's settings that is available to the JS Bridge
 */
public class SettingsApi extends JsApiService {

    private TrackerService _trackerService;
    private Signal.Handler<Boolean> _changeHandler = null;

    @Inject
    public SettingsApi(TrackerService trackerService) {
        _trackerService = trackerService;
    }

    public String getName() {
        return "settingsService";
    }

    /**
     * Builds
     * {"path":"settingsService","update":{"analytics":{"update":{"isEnabled":b,"isSupported":true}}}};
     * on a JSONException it logs the error and returns null instead of a partly built object.
     */
    protected JSONObject getInitJson() {
        JSONObject initJson = null;
        try {
            initJson = new JSONObject();
            JSONObject initUpdateJson = new JSONObject();
            initJson.put("path", getName());

            JSONObject analyticsJson = new JSONObject();
            analyticsJson.put("isEnabled", _trackerService.getTrackerEnabled());
            analyticsJson.put("isSupported", true);
            JSONObject settingsJson = new JSONObject();
            settingsJson.put("update", analyticsJson);
            initUpdateJson.put("analytics", settingsJson);
            initJson.put("update", initUpdateJson);
        }
        catch(JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            initJson = null;
        }
        return initJson;
    }

    protected void call(JsApiAction jsApiAction) {
        try {
            // getString throws JSONException when "method" is missing, and that case ends in the
            // warning at the bottom.
            String method = jsApiAction.data.getString("method");
            if(method.equals("displaySettingsDialog")) {
                // open the settings activity on top of the current activity
                Activity activeActivity = MainApplication.getCurrentActivity();
                Intent settingsIntent = new Intent(activeActivity, SettingsActivity.class);
                // REORDER_TO_FRONT brings an already running SettingsActivity forward instead of
                // stacking another copy on top.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Request code 0: any result goes back to the current activity's onActivityResult,
                // not to this service.
                activeActivity.startActivityForResult(settingsIntent, 0);
            }
            else {
                DpsLog.w(DpsLogCategory.JS_BRIDGE,"Warning: the method received from javascript is not supported by native viewer");
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    public JSONObject onActivate() {
        _changeHandler = new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean isEnabled) {
                JSONObject message = new JSONObject();
                JSONObject update = new JSONObject();
                try {
                    message.put("path", SettingsApi.this.getName());

                    update.put("isEnabled", isEnabled);

                    message.put("update", update);
                    // Change messages use the flatter shape {"path","update":{"isEnabled"}} and
                    // pass "analytics" separately to sendUpdate, unlike the nested shape that
                    // getInitJson sends.
                    SettingsApi.this.sendUpdate(message, "analytics");
                }
                catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
        _trackerService.getTrackerEnabledSignal().add(_changeHandler);
        return super.onActivate();
    }

    protected void onDeactivate() {
        _trackerService.getTrackerEnabledSignal().remove(_changeHandler);
    }
}
