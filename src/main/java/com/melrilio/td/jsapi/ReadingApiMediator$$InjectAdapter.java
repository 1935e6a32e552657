/*
 * Dagger member injector for ReadingApiMediator: attach asks the linker for one binding per
 * injected API type plus JsApiMediator's members binding, getDependencies reports them to the
 * graph, and injectMembers fills the mediator's fields from those bindings before passing the same
 * object to the supertype binding. attach has to run first, because every binding field stays null
 * until it does. With no provide key, the adapter cannot build a mediator itself; it only injects
 * one created elsewhere.
 */
package com.melrilio.td.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation that injects the
 * members of its type.
 */
public final class ReadingApiMediator$$InjectAdapter extends Binding<ReadingApiMediator> implements MembersInjector<ReadingApiMediator>
{
    private Binding<TransactionApi> _transactionApi;
    private Binding<DialogApi> _dialogApi;
    private Binding<DeviceApi> _deviceApi;
    private Binding<ConfigurationApi> _configurationApi;
    private Binding<AnalyticsApi> _analyticsApi;
    private Binding<ReadingApi> _readingApi;
    private Binding<FolioDataApi> _folioDataApi;
    private Binding<JsApiMediator> supertype;


    public ReadingApiMediator$$InjectAdapter() {
        // A null provide key together with the members key means the graph can use this binding
        // only to inject an existing ReadingApiMediator; false marks it as not a singleton, and
        // the class is recorded as what required it.
        super(null, "members/com.melrilio.td.jsapi.ReadingApiMediator", false, ReadingApiMediator.class);
    }


    /**
 * Used internally configure bindings for types' members.
 */
    @Override
    public void attach(Linker linker) {
        _transactionApi = (Binding<TransactionApi>) linker.requestBinding("com.melrilio.td.jsapi.TransactionApi", ReadingApiMediator.class);
        _dialogApi = (Binding<DialogApi>) linker.requestBinding("com.melrilio.td.jsapi.DialogApi", ReadingApiMediator.class);
        _deviceApi = (Binding<DeviceApi>) linker.requestBinding("com.melrilio.td.jsapi.DeviceApi", ReadingApiMediator.class);
        _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("com.melrilio.td.jsapi.ConfigurationApi", ReadingApiMediator.class);
        _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("com.melrilio.td.jsapi.AnalyticsApi", ReadingApiMediator.class);
        _readingApi = (Binding<ReadingApi>) linker.requestBinding("com.melrilio.td.jsapi.ReadingApi", ReadingApiMediator.class);
        _folioDataApi = (Binding<FolioDataApi>) linker.requestBinding("com.melrilio.td.jsapi.FolioDataApi", ReadingApiMediator.class);
        // The members/ prefix requests JsApiMediator's member injector, which fills the inherited
        // fields of the same object, rather than a provider that would create a new JsApiMediator.
        supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.melrilio.td.jsapi.JsApiMediator", ReadingApiMediator.class, false, true);
    }


    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into injectMembersBindings and none into getBindings, because there is
        // no injected constructor to feed.
        injectMembersBindings.add(_transactionApi);
        injectMembersBindings.add(_dialogApi);
        injectMembersBindings.add(_deviceApi);
        injectMembersBindings.add(_configurationApi);
        injectMembersBindings.add(_analyticsApi);
        injectMembersBindings.add(_readingApi);
        injectMembersBindings.add(_folioDataApi);
        injectMembersBindings.add(supertype);
    }


    /**
 * Injects the {@code members} of the supplied {@code object}.
 */
    @Override
    public void injectMembers(ReadingApiMediator object) {
        // Each value comes from a binding obtained in attach, so injecting before attach would
        // dereference a null binding.
        object._transactionApi = _transactionApi.get();
        object._dialogApi = _dialogApi.get();
        object._deviceApi = _deviceApi.get();
        object._configurationApi = _configurationApi.get();
        object._analyticsApi = _analyticsApi.get();
        object._readingApi = _readingApi.get();
        object._folioDataApi = _folioDataApi.get();
        // The superclass fields are injected last, after this class's own seven, on the same
        // object.
        supertype.injectMembers(object);
    }

}
