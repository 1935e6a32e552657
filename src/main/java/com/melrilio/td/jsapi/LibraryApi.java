/*
 * Service named libraryService that mirrors the library model's folio map to the page. On first
 * activation it creates its handlers and subscribes to the map's add and remove signals and to
 * each existing folio's signals. An added batch is sent as an add update and a removed batch as a
 * remove list of ids under folioMap, while per-folio changes go to folioMap['id']. onDeactivate()
 * undoes those subscriptions, and the init payload lists every folio in the map.
 */
package com.melrilio.td.jsapi;

import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.library.model.LibraryModel;
import com.melrilio.td.model.Folio;
import com.melrilio.td.signal.Signal;
import com.melrilio.td.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance, so its mediator set and subscriptions span every mediator that
 * registers it.
 */
@Singleton
public class LibraryApi extends FolioApiService {

    private LibraryModel _libraryModel = null;

    /**
     * init() replaces both handlers on each activation, so removal in onDeactivate() depends on
     * these still being the instances that were added.
     */
    private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
    private Signal.Handler<List<Folio>> _folioAddedHandler = null;

    @Inject
    LibraryApi(LibraryModel libraryModel) {
        _libraryModel = libraryModel;
    }

    public String getName() { return "libraryService"; }

    @Override
    public JSONObject onActivate() {
        // Runs first because it creates the handlers that are subscribed next.
        init();

        SignalingMap<String, Folio> folioMap = _libraryModel.getFolios();
        // When the map is null nothing is subscribed here, and onDeactivate() skips it the same
        // way.
        if(folioMap != null) {
            folioMap.getAddSignal().add(_folioAddedHandler);
            folioMap.getRemoveSignal().add(_folioRemovedHandler);

            // Folios already present never fire the add signal, so their signals are hooked here.
            for (Folio folio : folioMap.values())
                addFolioSignals(folio);
        }

        return super.onActivate();
    }

    @Override
    protected void onDeactivate() {
        // Reads the map again, so signals are removed from the folios present now, not from those
        // present at activation.
        SignalingMap<String, Folio> folioMap = _libraryModel.getFolios();
        if(folioMap != null) {
            folioMap.getAddSignal().remove(_folioAddedHandler);
            folioMap.getRemoveSignal().remove(_folioRemovedHandler);
            for (Folio folio : folioMap.values())
                removeFolioSignals(folio);
        }
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject init = null;

        try {
            init = new JSONObject();
            init.put("path", getName());

            JSONObject initUpdate = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            SignalingMap<String, Folio> folios = _libraryModel.getFolios();
            // A null model map still yields an empty folioMap array, giving
            // {"path":"libraryService","update":{"folioMap":[]}}.
            Map<String, Folio> folioMap = folios != null ? folios.clone() : null;
            if(folioMap != null) {
                for(Folio folio : folioMap.values()) {
                    jsonArray.put(getFolioJson(folio));
                }
            }

            initUpdate.put("folioMap", jsonArray);
            init.put("update", initUpdate);
        }catch(JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // Any JSON error drops the whole payload; activate() then returns null, which the
            // mediator leaves out.
            init = null;
        }

        return init;
    }

    @Override
    protected void init() {
        super.init();

        _folioAddedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> message) {
                onFolioAdded(message);
            }
        };

        _folioRemovedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> message) {
                onFolioRemoved(message);
            }
        };
    }

    @Override
    protected void sendFolioUpdate(JSONObject folioUpdateJson, Folio folio) throws JSONException {
        JSONObject wrappedUpdate = new JSONObject();
        wrappedUpdate.put("update", folioUpdateJson);
        // For a folio with id abc the path becomes libraryService.folioMap['abc'], because
        // sendUpdate() prefixes the service name.
        sendUpdate(wrappedUpdate, "folioMap['" + folio.getId() + "']");
    }

    private void sendFolioMapUpdate(JSONObject folioMapUpdateJson) throws JSONException {
        sendUpdate(folioMapUpdateJson, "folioMap");
    }

    private void onFolioAdded(List<Folio> folios) {
        try {
        JSONObject update = new JSONObject();

        JSONArray folioArray = new JSONArray();
        for(Folio folio : folios) {
            // Each new folio is hooked before its JSON is built, so its later changes are
            // forwarded too.
            addFolioSignals(folio);
            folioArray.put(getFolioJson(folio));
        }

        // Sent as {"add":[folioJson, ...]} under libraryService.folioMap.
        update.put("add", folioArray);

        sendFolioMapUpdate(update);
        } catch(JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    private void onFolioRemoved(List<Folio> folios) {
        try {
            JSONObject update = new JSONObject();

            JSONArray idArray = new JSONArray();
            for(Folio folio : folios) {
                removeFolioSignals(folio);
                // Removals carry only ids, giving {"remove":["id1", ...]}.
                idArray.put(folio.getId());
            }

            update.put("remove", idArray);

            sendFolioMapUpdate(update);
        } catch(JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }
}
