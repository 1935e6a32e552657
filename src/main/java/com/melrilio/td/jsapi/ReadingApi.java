/*
 * Service named readingService that keeps the page's currentFolio in step with the view model.
 * First activation subscribes to the current folio's signals and to the view model's current-folio
 * change signal. On a change, the folio subscriptions move from the old folio to the new one and
 * the new folio's full JSON is sent. Per-folio changes are wrapped and sent under
 * readingService.currentFolio.
 */
package com.melrilio.td.jsapi;

import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.folioview.model.FolioViewModel;
import com.melrilio.td.model.Folio;
import com.melrilio.td.signal.ChangeSignalMessage;
import com.melrilio.td.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService {

    private FolioViewModel _folioViewModel;
    private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

    @Inject
    public ReadingApi(FolioViewModel model) {
        _folioViewModel = model;
    }

    public String getName() { return "readingService"; }

    @Override
    protected JSONObject getInitJson() {
        JSONObject init = null;

        try {
            // The result looks like {"path":"readingService","update":{"currentFolio":...}}; on a
            // JSON error it is null and the mediator sends no init entry for this service.
            init = getFolioUpdateJson(getCurrentFolio());
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            init = null;
        }

        return init;
    }

    @Override
    public JSONObject onActivate() {
        // The handler must exist before it is added to the change signal below.
        init();

        addFolioSignals(getCurrentFolio());

        _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);

        return super.onActivate();
    }

    @Override
    protected void onDeactivate() {
        _folioViewModel.getCurrentFolioChangedSignal().remove(_currentFolioChanged);
        // Uses whichever folio is current now; after a switch, the change handler has already
        // moved the subscriptions to it.
        removeFolioSignals(getCurrentFolio());
    }

    @Override
    protected void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException {
        JSONObject wrappedUpdate = new JSONObject();
        wrappedUpdate.put("update", update);
        // The folio argument is not used; this method sends to currentFolio for any folio.
        sendUpdate(wrappedUpdate, "currentFolio");
    }

    @Override
    protected void init() {
        super.init();

        _currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>() {
            @Override
            public void onDispatch(ChangeSignalMessage<Folio> message) {
                onCurrentFolioChanged(message.getOldValue(), message.getNewValue());
            }
        };
    }

    private Folio getCurrentFolio() {
        return _folioViewModel.getCurrentFolio();
    }

    private void onCurrentFolioChanged(Folio oldFolio, Folio newFolio) {
        // The old folio's signals are removed even when the new folio is null, and in that case
        // nothing is sent.
        removeFolioSignals(oldFolio);

        if(newFolio != null) {
            this.addFolioSignals(newFolio);

            try {
                JSONObject update = getFolioUpdateJson(newFolio);

                // Sent without a path, so the mediator's path is just readingService, which
                // overwrites the update's own path key with the same value.
                sendUpdate(update);
            } catch(JSONException e) {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            }
        }
    }

    private JSONObject getFolioUpdateJson(Folio folio) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("path", getName());

        JSONObject fvUpdate = new JSONObject();
        fvUpdate.put("currentFolio", getFolioJson(folio));

        jsonObject.put("update", fvUpdate);

        return jsonObject;
    }
}
