/*
 * Dagger binding that fills the injected ThreadUtils field of an already built JsApiMediator and
 * creates no instances itself. attach() has the linker resolve the ThreadUtils binding, and
 * injectMembers() later copies that binding's current value into the field.
 */
package com.melrilio.td.jsapi;

import com.melrilio.td.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class JsApiMediator$$InjectAdapter extends Binding<JsApiMediator>
        implements MembersInjector<JsApiMediator> {
    private Binding<ThreadUtils> _threadUtils;

    public JsApiMediator$$InjectAdapter() {
        // The null provide key with only a members key means this binding can inject fields but
        // cannot provide a JsApiMediator; false marks it as not a singleton.
        super(null, "members/com.melrilio.td.jsapi.JsApiMediator", false, JsApiMediator.class);
    }

    @Override
    public void attach(Linker linker) {
        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.melrilio.td.utils.concurrent.ThreadUtils", JsApiMediator.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(_threadUtils);
    }

    @Override
    public void injectMembers(JsApiMediator object) {
        // This field must be set before sendToBridge() runs, because every outbound message is
        // posted through it.
        object._threadUtils = _threadUtils.get();
    }
}
