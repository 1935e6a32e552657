package com.melrilio.td.jsapi;

import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.google.common.base.Strings;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * Base for a named service that several mediators may activate. Every activated mediator receives
 * each update until it deactivates.
 */
public abstract class JsApiService {
    protected boolean _active = false;
    /**
     * A set, so a mediator activating twice is kept once. Copy-on-write lets sendUpdate iterate
     * while another thread adds.
     */
    protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<JsApiMediator>();

    public abstract String getName();
    protected abstract JSONObject getInitJson();

    public JSONObject onActivate() {
        return getInitJson();
    }

    public JSONObject activate(JsApiMediator mediator) {
        _mediators.add(mediator);

        JSONObject initJson = null;
        // onActivate() runs only when the service is inactive, so its hooks are set up once while it
        // is active. Later mediators get only getInitJson().
        if(!_active) {
            _active = true;
            initJson = onActivate();
        }else {
            initJson = getInitJson();
        }

        return initJson;
    }

    /**
     * The mediator gets no more updates. After the last one, the service is inactive and
     * onDeactivate() undoes what onActivate() set up.
     */
    public void deactivate(JsApiMediator mediator) {
        if(_mediators.remove(mediator) && _mediators.isEmpty() && _active) {
            _active = false;
            onDeactivate();
        }
    }

    protected void onDeactivate() {}

    public void processAction(JsApiAction action) {
        // Action names are compared case-sensitively. add and call do nothing unless overridden.
        if (action.action.equals("add")) {
            add(action);
        } else if (action.action.equals("call")) {
            call(action);
        } else {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
        }
    }

    protected void add(JsApiAction action) {}

    protected void call(JsApiAction action) {}

    protected void sendUpdate(JSONObject data) {
        sendUpdate(data, null);
    }

    /**
     * Does nothing before activation. A path is appended after a dot, e.g.
     * "libraryService.folioMap". The same data object goes to every mediator, and each one
     * overwrites its "path".
     */
    protected void sendUpdate(JSONObject data, String path) {
        if(_active) {
            String name = getName();
            if(!Strings.isNullOrEmpty(path))
                name += "." + path;

            for(JsApiMediator mediator : _mediators)
                mediator.sendJsonUpdate(data, name);
        }
    }
}
