/*
 * Lets a service push folio state to the page. addFolioSignals hooks a handler onto a folio's
 * change signal; the handler serialises the folio with getFolioJson and hands the JSON to the
 * subclass's sendFolioUpdate, and removeFolioSignals unhooks it. init must run before either
 * method, because the handler map is created there and not in a constructor. The map ties each
 * folio to its single handler, so the handler can be found for removal and a folio is never hooked
 * twice.
 */
package com.melrilio.td.jsapi;

import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.model.Folio;
import com.melrilio.td.model.PropertyChange;
import com.melrilio.td.signal.Signal;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A service that shows folios to the page and sends a folio's JSON again each time it changes.
 */
public abstract class FolioApiService extends JsApiService {

    /**
     * Keyed by the folio itself, so lookups rely on Folio's equals and hashCode; ConcurrentHashMap
     * rejects null keys, hence the null checks below.
     */
    private Map<Folio, Signal.Handler<List<PropertyChange<Folio>>>> _folioHandlers;

    protected void init() {
        _folioHandlers = new ConcurrentHashMap<Folio, Signal.Handler<List<PropertyChange<Folio>>>>();
    }

    /** Sends the folio's JSON through {@link #sendFolioUpdate} whenever it changes; null is ignored. */
    protected void addFolioSignals(final Folio folio) {
        if (folio != null && !_folioHandlers.containsKey(folio)) {
            Signal.Handler<List<PropertyChange<Folio>>> handler = new Signal.Handler<List<PropertyChange<Folio>>>() {
                @Override
                public void onDispatch(List<PropertyChange<Folio>> changes) {
                    try {
                        // Sends the folio's whole JSON on every change, whatever changed; a
                        // JSONException is logged and dropped.
                        sendFolioUpdate(getFolioJson(folio), folio);
                    } catch (JSONException e) {
                        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                    }
                }
            };
            _folioHandlers.put(folio, handler);
            folio.getChangedSignal().add(handler);
        }
    }

    /** Stops the updates of the folio; null is ignored. */
    protected void removeFolioSignals(Folio folio) {
        if (folio != null) {
            // For a folio that was never added, the map's remove yields null, and that null is
            // what the signal's remove receives.
            folio.getChangedSignal().remove(_folioHandlers.remove(folio));
        }
    }

    /**
     * The folio as the page sees it, or null for no folio.
     */
    protected JSONObject getFolioJson(Folio folio) throws JSONException {
        if (folio == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("id", folio.getId());
        json.put("title", folio.getMagazineTitle());
        json.put("folioNumber", folio.getFolioNumber());
        json.put("productId", folio.getProductId());
        // A new formatter on each call, because SimpleDateFormat is not thread-safe; a null date
        // puts null, which JSONObject.put treats as removing the key, so "date" is then absent.
        json.put("date", folio.getDate() == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(folio.getDate()));
        json.put("isViewable", folio.isViewable());
        json.put("isInstalled", folio.isInstalled());
        return json;
    }

    protected abstract void sendFolioUpdate(JSONObject folioUpdateJson, Folio folio) throws JSONException;
}
