/*
 * Two-way JSON bridge between a WebView page and a set of named services. JavaScript calls out()
 * with one event object or an array of them. processJson() stores the bridge location on
 * BridgeInitialized. When the subclass's ready event arrives, it activates each service and sends
 * their init payloads. For the actions event, it routes each action to the service keyed by its
 * destination. Outbound messages go through sendToBridge(), which posts to the UI thread a
 * javascript: URL that looks up the bridge object by its dotted path and calls its input method.
 */
package com.melrilio.td.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.melrilio.td.MainApplication;
import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.utils.Version;
import com.melrilio.td.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsApiMediator {
    /**
     * Compared with String.length(), so the limit counts UTF-16 characters (1048576), not bytes.
     */
    public static int MESSAGE_CHUNK_SIZE = 1024 * 1024; //1MB text size

    /**
     * Keyed by service name; LinkedHashMap keeps insertion order, so services are activated and
     * deactivated in the order subclasses put them.
     */
    protected Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();

    @Inject
    ThreadUtils _threadUtils;
    private String _bridgeLocation = null;
    private Version _apiVersion = null;
    private String _apiId = null;
    /**
     * Boxed so that null means not yet computed; after the first call the value is cached.
     */
    private Boolean _canSendPartialInput = null;

    private WebView _webView = null;

    public JsApiMediator(WebView webView) {
        _webView = webView;

        // Injects the runtime class's members, which is why a subclass such as LibraryApiMediator
        // can use its injected services right after super().
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public void out(String data) {
        try {
            JSONTokener tokenizer = new JSONTokener(data);
            // The first value decides the shape: an array is handled element by element and an
            // object as one message; any other value, such as a string or number, is dropped
            // without a log.
            Object value = tokenizer.nextValue();

            if(value instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray)value;
                int length = jsonArray.length();
                // A non-object element or a malformed event throws, so earlier elements stay
                // processed and the remaining ones are skipped.
                for(int i = 0; i < length; ++i)
                    processJson(jsonArray.getJSONObject(i));
            }
            else if(value instanceof JSONObject) {
                processJson((JSONObject)value);
            }

        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", data);
        }
    }

    /**
     * Adds the path to the caller's own update object, then wraps it in a one-element array for
     * the bridge's _update method. For example, path libraryService.folioMap yields [{...,
     * "path":"libraryService.folioMap"}].
     */
    public void sendJsonUpdate(JSONObject update, String path) {
        try {
            update.put("path", path);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(update);

            sendToBridge(jsonArray, "_update");
        } catch(JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    /**
     * Called once the WebView is gone: its services send it no more updates.
     */
    public void deactivateServices() {
        for(JsApiService jsApiService : _services.values())
            jsApiService.deactivate(this);
    }

    /**
     * Both return an empty string by default, so a base mediator reacts only to an event whose
     * type is ""; subclasses override them with their own event names.
     */
    protected String getJsApiReadyEventType() { return ""; }
    protected String getJsApiActionsEventType() { return ""; }

    private void initializeServices() {
        JSONArray jsonArray = new JSONArray();
        for(JsApiService jsApiService : _services.values()) {
            // The service decides whether this is its first mediator (full activation) or a later
            // one; a null init is left out of the array.
            JSONObject serviceInit = jsApiService.activate(this);
            if(serviceInit != null)
                jsonArray.put(serviceInit);
        }

        // Sent even when the array is empty.
        sendToBridge(jsonArray, "_initialize");
    }

    private void processJson(JSONObject data) throws JSONException {
        JSONObject event = data.getJSONObject("event");
        String eventType = event.getString("type");

        // Checks run in this order, so BridgeInitialized takes precedence over a subclass event
        // with the same name; unknown event types are ignored.
        if(eventType.equals("BridgeInitialized")) {
            _bridgeLocation = event.getString("bridgeLocation");
        }
        else if(eventType.equals(getJsApiReadyEventType())) {
            // A repeated ready event overwrites the version and id and activates every service
            // again, which resends their init payloads.
            _apiVersion = Version.fromString(event.getString("version"));
            _apiId = event.getString("id");

            DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s", getJsApiReadyEventType(), _apiVersion, _apiId);

            initializeServices();
        }
        else if(eventType.equals(getJsApiActionsEventType())) {
            JSONArray actionsJson = event.getJSONArray("actions");
            int actionsLength = actionsJson.length();

            for(int i = 0; i < actionsLength; ++i) {
                // An action whose destination matches no registered service is dropped without a
                // log.
                JsApiAction action = new JsApiAction(actionsJson.getJSONObject(i));
                if(_services.containsKey(action.getDestination())) {
                    _services.get(action.getDestination())
                            .processAction(action);
                }
            }
        }
    }

    private boolean canSendPartialInput() {
        if(_canSendPartialInput == null)
            _canSendPartialInput = _apiVersion.compareTo(new Version(1,0)) > 0;

        return _canSendPartialInput;
    }

    private void sendToBridge(final JSONArray data, final String method) {
        // Serialized on the calling thread, before the Runnable is posted to the UI thread.
        final String messageString = data.toString();

        // Chunked sending is not implemented; the whole message is always sent at once.
        if(canSendPartialInput() && messageString.length() > MESSAGE_CHUNK_SIZE) {
        }

        _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The quoted bridge location is split on dots and walked from window, so "a.b"
                // resolves to window.a.b. The message is embedded as a raw JSON literal, and the
                // method name goes inside single quotes; the callers shown pass only _update and
                // _initialize.
                _webView.loadUrl(String.format(Locale.US,
                        "javascript:(function(){var b=%s.split('.').reduce(function(o,k){return o[k];},window);b.input(%s,'%s');})()",
                        JSONObject.quote(_bridgeLocation), messageString, method));
            }
        });
    }

    /**
     * Null until the ready event arrives.
     */
    public String getId() {
        return _apiId;
    }
}
